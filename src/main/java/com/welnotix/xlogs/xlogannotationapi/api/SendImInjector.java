/*
 * Contract for generated classes that build a list of TextViews for an object.
 */
package com.welnotix.xlogs.xlogannotationapi.api;

import android.widget.TextView;

import java.util.ArrayList;

public interface SendImInjector<T> {
    ArrayList<TextView> autoAdd(T viewHelper);
}

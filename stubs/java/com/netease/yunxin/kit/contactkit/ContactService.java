// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.contactkit.ContactService: the contact kit's service,
// whose create() sets the kit up (ContactUIService registers the contact pages there).
package com.netease.yunxin.kit.contactkit;

import android.content.Context;

public abstract class ContactService {
    public abstract String getServiceName();

    public abstract String getVersionName();

    public abstract ContactService create(Context context);
}

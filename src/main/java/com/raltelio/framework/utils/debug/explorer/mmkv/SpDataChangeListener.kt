package com.raltelio.framework.utils.debug.explorer.mmkv

/**
 * The MMKV page's listener for entry changes made in its list.
 */
class SpDataChangeListener(val fragment: MMKVFragment) : MMKVAdapter.OnSpDataChangeListener

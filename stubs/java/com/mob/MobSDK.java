// Stand-in for MobSDK (com.mob, MobTech), which no registry serves: the user's answer to the privacy policy is kept
// here (there is no MobTech server to tell) and the callback hears that it was taken.
package com.mob;

public class MobSDK {
    private static Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}

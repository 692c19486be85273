// Stand-in for the Dexter permission library's builder (outside code).
package com.karumi.dexter;

public class Dexter {
    // Permissions not granted yet are asked for at run time; each is then answered from the context's grants.
    public final android.app.Activity activity;
    public final java.util.ArrayList<String> permissions = new java.util.ArrayList<>();
    public com.karumi.dexter.listener.single.PermissionListener singleListener;
    public com.karumi.dexter.listener.multi.MultiplePermissionsListener multiListener;

    public Dexter(android.app.Activity activity) { this.activity = activity; }

    public static Dexter withActivity(android.app.Activity activity) { return new Dexter(activity); }

    public Dexter withPermission(String permission) { permissions.add(permission); return this; }

    public Dexter withPermissions(java.util.Collection<String> list) { permissions.addAll(list); return this; }

    public Dexter withPermissions(String... list) { return withPermissions(java.util.Arrays.asList(list)); }

    public Dexter withListener(com.karumi.dexter.listener.single.PermissionListener listener) { singleListener = listener; return this; }

    public Dexter withListener(com.karumi.dexter.listener.multi.MultiplePermissionsListener listener) { multiListener = listener; return this; }

    /**
     * Does nothing here; callbacks come from check on the caller's thread or from the fragment's
     * result callback.
     */
    public Dexter onSameThread() { return this; }

    public void check() {
        android.content.Context context = activity != null ? activity : app.bridge.AppHelper.getApplication();
        // Permissions not granted yet are asked for through the activity; the answer is reported once it comes.
        java.util.ArrayList<String> missing = new java.util.ArrayList<>();
        for (String permission : permissions) {
            if (context == null || context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) != 0) {
                missing.add(permission);
            }
        }
        if (activity != null && !missing.isEmpty() && android.os.Build.VERSION.SDK_INT >= 23) {
            RequestFragment fragment = new RequestFragment();
            fragment.dexter = this;
            fragment.missing = missing.toArray(new String[0]);
            activity.getFragmentManager().beginTransaction().add(fragment, "dexter").commitAllowingStateLoss();
            return;
        }
        report(context);
    }

    /** A headless fragment that asks for the missing permissions and reports the answer. */
    public static class RequestFragment extends android.app.Fragment {
        public Dexter dexter;
        public String[] missing;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (dexter == null) {
                return;
            }
            requestPermissions(missing, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Dexter owner = dexter;
            dexter = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (owner != null) {
                owner.report(owner.activity);
            }
        }
    }

    public void report(android.content.Context context) {
        MultiplePermissionsReport report = new MultiplePermissionsReport();
        for (String permission : permissions) {
            com.karumi.dexter.listener.PermissionRequest request = new com.karumi.dexter.listener.PermissionRequest(permission);
            if (context != null && context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == 0) {
                report.grantedPermissionResponses.add(new com.karumi.dexter.listener.PermissionGrantedResponse(request));
            } else {
                // Always false here; Dexter marks a permission permanently denied when the user
                // has blocked further prompts.
                report.deniedPermissionResponses.add(new com.karumi.dexter.listener.PermissionDeniedResponse(request, false));
            }
        }
        // Never calls onPermissionRationaleShouldBeShown, unlike Dexter, so a denial is reported
        // without a rationale step.
        if (singleListener != null) {
            if (report.areAllPermissionsGranted()) {
                singleListener.onPermissionGranted(report.grantedPermissionResponses.get(0));
            } else {
                singleListener.onPermissionDenied(report.deniedPermissionResponses.get(0));
            }
        }
        if (multiListener != null) {
            multiListener.onPermissionsChecked(report);
        }
    }
}

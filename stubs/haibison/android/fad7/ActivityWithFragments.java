package haibison.android.fad7;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.widget.Toolbar;

/** Stand-in for the maker's fad7 library. */
public class ActivityWithFragments extends FragmentActivity {
    public static final String EXTRA_USE_TOOLBAR_AS_ACTION_BAR = "toolbar";
    private PermissionsHandler permissionsHandler;

    public interface PermissionsHandler {
        String[] getPermissions();
        CharSequence getPermissionsDetailsMessage();
        CharSequence getUserDenialExplainingMessage();
        boolean shouldFinishWhenRequestingPermissionsNotApproved();
        void onPermissionsApproved();
    }

    public ActivityWithFragments assignIntentBuilder() {
        return this;
    }

    public void setUseToolbarAsActionBar() {
        getIntent().putExtra(EXTRA_USE_TOOLBAR_AS_ACTION_BAR, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_USE_TOOLBAR_AS_ACTION_BAR, false)) {
            final Toolbar TOOLBAR = new Toolbar(this);
            setContentView(TOOLBAR);
            setActionBar(TOOLBAR);
        }
    }

    /** The system grants those held without asking. */
    public void setPermissionsHandler(PermissionsHandler handler) {
        permissionsHandler = handler;
        ActivityCompat.requestPermissions(this, handler.getPermissions(), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (final int RESULT : grantResults)
            if (RESULT != PackageManager.PERMISSION_GRANTED) {
                if (permissionsHandler.shouldFinishWhenRequestingPermissionsNotApproved())
                    finish();
                return;
            }
        permissionsHandler.onPermissionsApproved();
    }
}

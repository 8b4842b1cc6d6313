package app.activities;

/** The launcher activity. */
public class MainActivity extends BaseActivity {
}

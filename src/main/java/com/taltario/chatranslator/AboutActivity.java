/*
 * Shows the installed version name and a years line on the about screen, and opens two social
 * profile pages from click handlers. onCreate reads the version from the PackageManager and the
 * year from a Calendar. Each handler checks whether a native app package is installed. If it is,
 * the handler builds an app-scheme intent; if the lookup throws, it builds a web URL intent
 * instead. It then starts whichever intent was built.
 */
package com.taltario.chatranslator;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class AboutActivity extends AppCompatActivity {

    TextView tvAppVersion, tvAppYears;
    String version;
    /**
     * The Calendar is captured when the activity object is constructed, so the year is read from
     * that moment and not recomputed later.
     */
    Calendar now = Calendar.getInstance();
    Intent twitterIntent = null;
    Intent facebookIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        int year = now.get(Calendar.YEAR);

        tvAppVersion = findViewById(R.id.about_version_tv);
        tvAppYears = findViewById(R.id.about_invasion_date_tv);

        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        tvAppVersion.setText(getResources().getString(R.string.about_version) + version);

        // Earlier years leave the view with whatever text the layout gives it; in 2024, for
        // example, "2024" is appended to the about_years string.
        if (year >= 2018) {
            tvAppYears.setText(getResources().getString(R.string.about_years) + Integer.toString(year));
        }
    }

    public void onClickTwitterHandler(View view) {
        try {
            // This call serves only as an existence check: getPackageInfo throws
            // NameNotFoundException when the package is absent, which sends control to the web
            // fallback in the catch block.
            getPackageManager().getPackageInfo("com.twitter.android", 0);
            twitterIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse("twitter://user?user_id=exampleapp"));
            // NEW_TASK is added only to the app-scheme intent; the web intent starts in the
            // current task.
            twitterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleapp"));
        }
        startActivity(twitterIntent);
    }

    public void onClickFacebookHandler(View view) {
        try {
            getPackageManager().getPackageInfo("com.facebook.katana", 0);
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/exampleapp"));
            facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleapp"));
        }
        startActivity(facebookIntent);
    }
}

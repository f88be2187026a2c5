/*
 * Hosts the app's sections in one container under a toolbar and a navigation drawer. onCreate puts
 * a HomeFragment in maincontainer, makes the toolbar the action bar, and registers a drawer
 * listener. For each section item, that listener closes the drawer, retitles the action bar and
 * replaces the container with a new fragment. Logout and register start other activities instead.
 * onCreate ends by asking for external storage write permission, and onRequestPermissionsResult
 * receives the answer.
 */
package com.project.srigopinathgaudiyamath.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.article.ArticleFragment;
import com.project.srigopinathgaudiyamath.audio.AudioFragment;
import com.project.srigopinathgaudiyamath.contact.ContactFragment;
import com.project.srigopinathgaudiyamath.guruinfo.BhaktiVinodaFragment;
import com.project.srigopinathgaudiyamath.guruinfo.GuruDevFragment;
import com.project.srigopinathgaudiyamath.guruinfo.LordChaitanyaFragment;
import com.project.srigopinathgaudiyamath.guruinfo.ObjectiveFragment;
import com.project.srigopinathgaudiyamath.guruinfo.PrabhupadaFragment;
import com.project.srigopinathgaudiyamath.guruinfo.SirlaParamGurudevFragment;
import com.project.srigopinathgaudiyamath.images.ImageListFragment;
import com.project.srigopinathgaudiyamath.login.LoginActivity;
import com.project.srigopinathgaudiyamath.login.RegisterActivity;
import com.project.srigopinathgaudiyamath.program.ProgramUpdateFragment;
import com.project.srigopinathgaudiyamath.question.QuestionFragment;
import com.project.srigopinathgaudiyamath.quotes.QuotesListFragment;
import com.project.srigopinathgaudiyamath.utils.MySharedPreferences;
import com.project.srigopinathgaudiyamath.videos.VideoListFragment;

public class MainActivity extends AppCompatActivity {

    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    /**
     * Reused by every section switch; each use starts a new transaction, because a committed
     * transaction cannot be committed again.
     */
    private FragmentTransaction ft;
    Context mContext;
    TextView tvAnnouncement;
    private static final int PERMISSION_REQUEST_PHONE_STATE_CODE = 1;
    private static final int PERMISSION_REQUEST_MEDIA_CODE = 2;
    MySharedPreferences mySharedPreferences;
    private static final int REQUEST_PERMISSION_SETTING = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mySharedPreferences = new MySharedPreferences(this);
        // Runs on every onCreate, including after a configuration change, so the container then
        // shows a fresh HomeFragment in place of the one the fragment manager restored.
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.maincontainer, new HomeFragment());
        ft.commit();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // Must precede the getSupportActionBar calls in the listener so they retitle this toolbar.
        setSupportActionBar(toolbar);
        mContext = this;
        navigationView = findViewById(R.id.navigation_view);
        // A null tint list makes the menu icons draw in their own colours instead of the default
        // tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Inverts the tapped item's checked state on each tap.
                if (menuItem.isChecked()) menuItem.setChecked(false);
                else menuItem.setChecked(true);
                // drawerLayout is assigned further down in onCreate, but this listener only runs
                // on a tap, after onCreate has finished.
                drawerLayout.closeDrawers();
                // Every section case follows the same steps: title from a string resource, a new
                // transaction replacing maincontainer with a fresh fragment, and commit. None is
                // added to the back stack, so Back leaves the activity rather than returning to
                // the previous section. Returning true shows the item as selected.
                switch (menuItem.getItemId()) {
                    case R.id.mn_audio:
                        getSupportActionBar().setTitle(getString(R.string.audio));
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.maincontainer, new AudioFragment());
                        ft.commit();
                        return true;
                    case R.id.mn_video:
                        getSupportActionBar().setTitle(getString(R.string.video));
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.maincontainer, new VideoListFragment());
                        ft.commit();
                        return true;
                    case R.id.mn_images:
                        getSupportActionBar().setTitle(getString(R.string.image));
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.maincontainer, new ImageListFragment());
                        ft.commit();
                        return true;
                    case R.id.mn_quotes:
                        getSupportActionBar().setTitle(getString(R.string.quotes));
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.maincontainer, new QuotesListFragment());
                        ft.commit();
                        return true;
                    case R.id.mn_contact:
                        getSupportActionBar().setTitle(getString(R.string.contact));
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.maincontainer, new ContactFragment());
                        ft.commit();
                        return true;
                    case R.id.mn_gurudev:
                        getSupportActionBar().setTitle(getString(R.string.srilagurudev));
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.maincontainer, new GuruDevFragment());
                        ft.commit();
                        return true;
                    case R.id.mn_parama_gurudev:
                        getSupportActionBar().setTitle(getString(R.string.sriparamgurudev));
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.maincontainer, new SirlaParamGurudevFragment());
                        ft.commit();
                        return true;
                    case R.id.mn_bhaktivinoda:
                        getSupportActionBar().setTitle(getString(R.string.srilabhaktivinoda));
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.maincontainer, new BhaktiVinodaFragment());
                        ft.commit();
                        return true;
                    case R.id.mn_prabhupada:
                        getSupportActionBar().setTitle(getString(R.string.srilaprabhuada));
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.maincontainer, new PrabhupadaFragment());
                        ft.commit();
                        return true;
                    case R.id.mn_mahaprabhu:
                        getSupportActionBar().setTitle(getString(R.string.mahaprabhu));
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.maincontainer, new LordChaitanyaFragment());
                        ft.commit();
                        return true;
                    case R.id.mn_objective:
                        getSupportActionBar().setTitle(getString(R.string.objective));
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.maincontainer, new ObjectiveFragment());
                        ft.commit();
                        return true;

                    // Home builds a new HomeFragment, which starts its own slideshow timer; the
                    // replaced fragment cancels its timer when its view is destroyed.
                    case R.id.mn_home:
                        getSupportActionBar().setTitle(getString(R.string.app_name));
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.maincontainer, new HomeFragment());
                        ft.commit();
                        return true;
                    case R.id.mn_program_update:
                        getSupportActionBar().setTitle(getString(R.string.program_update));
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.maincontainer, new ProgramUpdateFragment());
                        ft.commit();
                        return true;
                    case R.id.mn_article:
                        getSupportActionBar().setTitle(getString(R.string.article));
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.maincontainer, new ArticleFragment());
                        ft.commit();
                        return true;
                    case R.id.mn_query:
                        getSupportActionBar().setTitle(getString(R.string.spiritual_question));
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.maincontainer, new QuestionFragment());
                        ft.commit();
                        return true;
                    // The stored session is cleared before the login screen opens, and finish
                    // removes this activity so Back from login does not return here.
                    case R.id.mn_logout:
                        mySharedPreferences.clearSession();
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        finish();
                        return true;

                    // Unlike logout, this activity stays, so Back from registration comes back to
                    // it.
                    case R.id.mn_register:
                        startActivity(new Intent(MainActivity.this, RegisterActivity.class));
                        return true;
                    // Unknown ids are still reported as handled, with the drawer already closed
                    // and the check state already toggled.
                    default:
                        return true;
                }
            }
        });
        drawerLayout = findViewById(R.id.drawer);
        // The toggle ties the toolbar's navigation button to the drawer; the two overridden
        // callbacks only call super and add no behaviour.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            // this method is called when drawer is closed
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            // this method is called when drawer is opened
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // As a drawer listener the toggle's icon follows the drawer as it opens and closes, and
        // syncState sets the icon to match the drawer's current state.
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        askMediaPermission();
    }

    /**
     * Receives the answer to the request made in askMediaPermission; grantResults[0] is
     * PERMISSION_GRANTED or PERMISSION_DENIED for WRITE_EXTERNAL_STORAGE. The array can be empty
     * when the request is interrupted, hence the length check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already granted, otherwise false at once, with
     * the user's answer arriving later in onRequestPermissionsResult. Below API 23 permissions are
     * granted at install, so a request is only made from M onward, and both rationale branches
     * make the same request with PERMISSION_REQUEST_MEDIA_CODE.
     */
    private boolean askMediaPermission() {
        int permissionStatus = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_MEDIA_CODE);
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_MEDIA_CODE);
                }
            }
            return false;
        } else {
            return true;
        }

    }
}

/*
 * Activity that hosts a TestPressPlayerFragment. The fragment gets the launching intent's extras
 * as its arguments and is placed in the container view.
 */
package com.cytenex.mynuclolibrary.ui.course_detail;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cytenex.mynuclolibrary.ui.base.BaseActivity;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class TestPressPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_test_press_player);
        // After recreation, the fragment manager has already restored the player, so adding
        // another would put a second copy in the container.
        if (savedInstanceState != null) return;
        Fragment player = new TestPressPlayerFragment();
        Bundle extras = getIntent().getExtras();
        player.setArguments(extras);
        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.container, player)
                .commitNow();
    }
}

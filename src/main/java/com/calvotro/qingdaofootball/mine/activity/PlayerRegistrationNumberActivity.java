/*
 * Shows the player-number screen: it sets the activity_player_register_number layout and a
 * navigation bar titled "球员编号" through BaseActivity's initNavigationLayout.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.os.Bundle;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;

public class PlayerRegistrationNumberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_register_number);
        initNavigationLayout("球员编号",0,"");
    }
}

/*
 * Lets a team pick shirt, shorts and sock colors for four kits (home and away outfield players,
 * home and away goalkeepers) and saves them for a competition sign-up. onCreate reads the starting
 * values from the launching Intent, binds the views, shows each item's current color image, then
 * hides items whose incoming value is "no". Tapping an item opens a color dialog whose choice
 * updates that item's int field and image. The save button checks that every shown item has a
 * color, builds a nested map, turns it into JSON and posts it. The incoming strings stay fixed
 * after loading and decide which items exist, while the twelve int fields hold the current picks.
 */
package com.calvotro.qingdaofootball.match.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.match.competition.model.HashMapIntent;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.SelectLiveColorBottomDialog;

import java.util.HashMap;
import java.util.Map;

public class TeamJerseyColorActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Supplies the incoming color strings; only the entry at 0 of its getMap() is read, using keys
	 * such as "home_jacket".
	 */
	HashMapIntent serializableMap;
	HashMapIntent serializableMap_color_value;
	Button btn_save;
	/**
	 * competition_id becomes part of the request path in send, while team_id is sent as a request
	 * parameter.
	 */
	String competition_id;
	String team_id;
	/**
	 * Holds the team_color text most recently built by send.
	 */
	String json;

	/**
	 * When color_state_info is exactly "1", initView shows the reject banner with color_errno_info
	 * as its text.
	 */
	String color_state_info;
	String color_errno_info;
	LinearLayout reject_view;
	TextView reject_content;

	/**
	 * Raw incoming value for each item, never reassigned after initData. "no" means the item is
	 * hidden and left out of the request; anything color() maps to -1 means shown but unset;
	 * otherwise it is a decimal index.
	 */
	String home_jacket;
	String home_short;
	String home_sock;
	String home_goal_keeper_jacket;
	String home_goal_keeper_short;
	String home_goal_keeper_sock;
	String away_jacket;
	String away_short;
	String away_sock;
	String away_goal_keeper_jacket;
	String away_goal_keeper_short;
	String away_goal_keeper_sock;

	/**
	 * Current pick for each item, as an index into the matching Util.color_image_* array or -1 for
	 * none. bindJerseyColor sets these, the dialog callback in setColor changes them, and send
	 * reads them.
	 */
	int home_jacket_color;
	int home_short_color;
	int home_sock_color;
	int home_goal_jacket_color;
	int home_goal_short_color;
	int home_goal_sock_color;
	int away_jacket_color;
	int away_short_color;
	int away_sock_color;
	int away_goal_jacket_color;
	int away_goal_short_color;
	int away_goal_sock_color;

	/**
	 * Tappable rows that open the color dialog; initColorView hides each one whose raw value is
	 * "no".
	 */
	RelativeLayout home_jackets_click;
	RelativeLayout home_shorts_click;
	RelativeLayout home_socks_click;
	RelativeLayout home_goal_keeper_jackets_click;
	RelativeLayout home_goal_keeper_shorts_click;
	RelativeLayout home_goal_keeper_socks_click;
	RelativeLayout away_jackets_click;
	RelativeLayout away_shorts_click;
	RelativeLayout away_socks_click;
	RelativeLayout away_goal_keeper_jackets_click;
	RelativeLayout away_goal_keeper_shorts_click;
	RelativeLayout away_goal_keeper_socks_click;

	/**
	 * Each image shows its item's current color, or a placeholder when the pick is -1.
	 */
	ImageView home_jacket_image;
	ImageView home_short_image;
	ImageView home_sock_image;
	ImageView home_goal_keeper_jacket_image;
	ImageView home_goal_keeper_short_image;
	ImageView home_goal_keeper_sock_image;
	ImageView away_jacket_image;
	ImageView away_short_image;
	ImageView away_sock_image;
	ImageView away_goal_keeper_jacket_image;
	ImageView away_goal_keeper_short_image;
	ImageView away_goal_keeper_sock_image;
	/**
	 * Group containers, each hidden only when all three of its items are "no".
	 */
	LinearLayout home_view;
	LinearLayout away_view;
	LinearLayout home_goal_keeper_view;
	LinearLayout away_goal_keeper_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jerseycolor);
		initNavigationLayout("球衣颜色", 0, "");
		// initData must run first because initView reads color_state_info. The views must be bound
		// before bindJerseyColor sets their images and before initColorView changes their
		// visibility.
		initData();
		initView();
		bindJerseyColor();
		initColorView();
	}

	private void initData() {
		// Expects the launcher to supply a HashMapIntent under "color_map"; without extras, or
		// with another type stored there, the lookup or the cast throws.
		Bundle bundle = this.getIntent().getExtras();
		serializableMap = (HashMapIntent) bundle.get("color_map");
		serializableMap_color_value = (HashMapIntent) bundle.get("color_value_map");
		// Every key is expected to be present in the entry at 0, since initColorView and send call
		// equals directly on each of these twelve fields.
		home_jacket = serializableMap.getMap().get(0).get("home_jacket");
		home_short = serializableMap.getMap().get(0).get("home_short");
		home_sock = serializableMap.getMap().get(0).get("home_sock");
		home_goal_keeper_jacket = serializableMap.getMap().get(0).get("home_goal_keeper_jacket");
		home_goal_keeper_short = serializableMap.getMap().get(0).get("home_goal_keeper_short");
		home_goal_keeper_sock = serializableMap.getMap().get(0).get("home_goal_keeper_sock");
		away_jacket = serializableMap.getMap().get(0).get("away_jacket");
		away_short = serializableMap.getMap().get(0).get("away_short");
		away_sock = serializableMap.getMap().get(0).get("away_sock");
		away_goal_keeper_jacket = serializableMap.getMap().get(0).get("away_goal_keeper_jacket");
		away_goal_keeper_short = serializableMap.getMap().get(0).get("away_goal_keeper_short");
		away_goal_keeper_sock = serializableMap.getMap().get(0).get("away_goal_keeper_sock");
		// getStringExtra returns null for an absent extra, so these four fields can be null.
		competition_id = this.getIntent().getStringExtra("competition_id");
		team_id = this.getIntent().getStringExtra("team_id");
		color_errno_info = this.getIntent().getStringExtra("color_errno_info");
		color_state_info = this.getIntent().getStringExtra("color_state_info");
	}

	private void initView() {
		reject_view = (LinearLayout) findViewById(R.id.reject_view);
		reject_content = (TextView) findViewById(R.id.reject_content);
		// The null check comes before equals. Any value other than "1" leaves the banner at its
		// layout default visibility.
		if (color_state_info != null && color_state_info.equals("1")) {
			reject_view.setVisibility(View.VISIBLE);
			reject_content.setText(color_errno_info);
		}
		home_view = (LinearLayout) findViewById(R.id.home_view);
		away_view = (LinearLayout) findViewById(R.id.away_view);
		home_goal_keeper_view = (LinearLayout) findViewById(R.id.home_goal_keeper_view);
		away_goal_keeper_view = (LinearLayout) findViewById(R.id.away_goal_keeper_view);
		home_jackets_click = (RelativeLayout) findViewById(R.id.home_jackets_click);
		home_shorts_click = (RelativeLayout) findViewById(R.id.home_shorts_click);
		home_socks_click = (RelativeLayout) findViewById(R.id.home_socks_click);
		home_goal_keeper_jackets_click = (RelativeLayout) findViewById(R.id.home_goal_keeper_jackets_click);
		home_goal_keeper_shorts_click = (RelativeLayout) findViewById(R.id.home_goal_keeper_shorts_click);
		home_goal_keeper_socks_click = (RelativeLayout) findViewById(R.id.home_goal_keeper_socks_click);
		// All twelve rows and btn_save share this activity as their listener, and onClick tells
		// them apart by view id.
		home_jackets_click.setOnClickListener(this);
		home_shorts_click.setOnClickListener(this);
		home_socks_click.setOnClickListener(this);
		home_goal_keeper_jackets_click.setOnClickListener(this);
		home_goal_keeper_shorts_click.setOnClickListener(this);
		home_goal_keeper_socks_click.setOnClickListener(this);
		away_jackets_click = (RelativeLayout) findViewById(R.id.away_jackets_click);
		away_shorts_click = (RelativeLayout) findViewById(R.id.away_shorts_click);
		away_socks_click = (RelativeLayout) findViewById(R.id.away_socks_click);
		away_goal_keeper_jackets_click = (RelativeLayout) findViewById(R.id.away_goal_keeper_jackets_click);
		away_goal_keeper_shorts_click = (RelativeLayout) findViewById(R.id.away_goal_keeper_shorts_click);
		away_goal_keeper_socks_click = (RelativeLayout) findViewById(R.id.away_goal_keeper_socks_click);
		away_jackets_click.setOnClickListener(this);
		away_shorts_click.setOnClickListener(this);
		away_socks_click.setOnClickListener(this);
		away_goal_keeper_jackets_click.setOnClickListener(this);
		away_goal_keeper_shorts_click.setOnClickListener(this);
		away_goal_keeper_socks_click.setOnClickListener(this);
		home_jacket_image = (ImageView) findViewById(R.id.home_jacket_image);
		home_short_image = (ImageView) findViewById(R.id.home_short_image);
		home_sock_image = (ImageView) findViewById(R.id.home_sock_image);
		home_goal_keeper_jacket_image = (ImageView) findViewById(R.id.home_goal_keeper_jacket_image);
		home_goal_keeper_short_image = (ImageView) findViewById(R.id.home_goal_keeper_short_image);
		home_goal_keeper_sock_image = (ImageView) findViewById(R.id.home_goal_keeper_sock_image);
		away_jacket_image = (ImageView) findViewById(R.id.away_jacket_image);
		away_short_image = (ImageView) findViewById(R.id.away_short_image);
		away_sock_image = (ImageView) findViewById(R.id.away_sock_image);
		away_goal_keeper_jacket_image = (ImageView) findViewById(R.id.away_goal_keeper_jacket_image);
		away_goal_keeper_short_image = (ImageView) findViewById(R.id.away_goal_keeper_short_image);
		away_goal_keeper_sock_image = (ImageView) findViewById(R.id.away_goal_keeper_sock_image);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
	}

	// "no" and "-1" mean no color chosen
	private int color(String color) {
		// The "no" and "-1" checks run before parsing because Integer.parseInt would throw
		// NumberFormatException on "no"; any other non-numeric text still throws.
		if (Util.isNull(color) || color.equals("no") || color.equals("-1")) {
			return -1;
		} else {
			// Other negative text such as "-2" parses unchanged, and every caller treats a result
			// below 0 as no color. Example: "7" returns 7.
			return Integer.parseInt(color);
		}
	}

	private void bindJerseyColor() {
		// Each block calls color() twice, once to test and once to store. A result of 0 or more is
		// used directly as an array index, so it must be below that array's length; any negative
		// result becomes -1 with the placeholder image. Example: home_jacket "2" gives
		// home_jacket_color 2 and the image at Util.color_image_jackets[2].
		if (color(home_jacket) >= 0) {
			home_jacket_color = color(home_jacket);
			home_jacket_image.setImageResource(Util.color_image_jackets[home_jacket_color]);
		} else {
			home_jacket_color = -1;
			home_jacket_image.setImageResource(R.mipmap.black_no_color_jersey);
		}

		// Shorts use the trousers image array and socks the socks array, with a placeholder
		// matched to each part.
		if (color(home_short) >= 0) {
			home_short_color = color(home_short);
			home_short_image.setImageResource(Util.color_image_trousers[home_short_color]);
		} else {
			home_short_color = -1;
			home_short_image.setImageResource(R.mipmap.black_no_color_short);
		}

		if (color(home_sock) >= 0) {
			home_sock_color = color(home_sock);
			home_sock_image.setImageResource(Util.color_image_socks[home_sock_color]);
		} else {
			home_sock_color = -1;
			home_sock_image.setImageResource(R.mipmap.black_no_color_sock);
		}

		// Goalkeeper items index the same three image arrays as the outfield items.
		if (color(home_goal_keeper_jacket) >= 0) {
			home_goal_jacket_color = color(home_goal_keeper_jacket);
			home_goal_keeper_jacket_image.setImageResource(Util.color_image_jackets[home_goal_jacket_color]);
		} else {
			home_goal_jacket_color = -1;
			home_goal_keeper_jacket_image.setImageResource(R.mipmap.black_no_color_jersey);
		}

		if (color(home_goal_keeper_short) >= 0) {
			home_goal_short_color = color(home_goal_keeper_short);
			home_goal_keeper_short_image.setImageResource(Util.color_image_trousers[home_goal_short_color]);
		} else {
			home_goal_short_color = -1;
			home_goal_keeper_short_image.setImageResource(R.mipmap.black_no_color_short);
		}

		if (color(home_goal_keeper_sock) >= 0) {
			home_goal_sock_color = color(home_goal_keeper_sock);
			home_goal_keeper_sock_image.setImageResource(Util.color_image_socks[home_goal_sock_color]);
		} else {
			home_goal_sock_color = -1;
			home_goal_keeper_sock_image.setImageResource(R.mipmap.black_no_color_sock);
		}

		// The away blocks repeat the home pattern with their own fields and images.
		if (color(away_jacket) >= 0) {
			away_jacket_color = color(away_jacket);
			away_jacket_image.setImageResource(Util.color_image_jackets[away_jacket_color]);
		} else {
			away_jacket_color = -1;
			away_jacket_image.setImageResource(R.mipmap.black_no_color_jersey);
		}

		if (color(away_short) >= 0) {
			away_short_color = color(away_short);
			away_short_image.setImageResource(Util.color_image_trousers[away_short_color]);
		} else {
			away_short_color = -1;
			away_short_image.setImageResource(R.mipmap.black_no_color_short);
		}

		if (color(away_sock) >= 0) {
			away_sock_color = color(away_sock);
			away_sock_image.setImageResource(Util.color_image_socks[away_sock_color]);
		} else {
			away_sock_color = -1;
			away_sock_image.setImageResource(R.mipmap.black_no_color_sock);
		}

		if (color(away_goal_keeper_jacket) >= 0) {
			away_goal_jacket_color = color(away_goal_keeper_jacket);
			away_goal_keeper_jacket_image.setImageResource(Util.color_image_jackets[away_goal_jacket_color]);
		} else {
			away_goal_jacket_color = -1;
			away_goal_keeper_jacket_image.setImageResource(R.mipmap.black_no_color_jersey);
		}

		if (color(away_goal_keeper_short) >= 0) {
			away_goal_short_color = color(away_goal_keeper_short);
			away_goal_keeper_short_image.setImageResource(Util.color_image_trousers[away_goal_short_color]);
		} else {
			away_goal_short_color = -1;
			away_goal_keeper_short_image.setImageResource(R.mipmap.black_no_color_short);
		}

		if (color(away_goal_keeper_sock) >= 0) {
			away_goal_sock_color = color(away_goal_keeper_sock);
			away_goal_keeper_sock_image.setImageResource(Util.color_image_socks[away_goal_sock_color]);
		} else {
			away_goal_sock_color = -1;
			away_goal_keeper_sock_image.setImageResource(R.mipmap.black_no_color_sock);
		}
	}

	private void initColorView() {
		// Only "no" hides anything. Items that are merely unset stay visible so they can be
		// picked. Example: home_jacket "no", home_short "3", home_sock "no" keeps home_view
		// visible with only the shorts row shown.
		if ((home_jacket.equals("no") && home_short.equals("no") && home_sock.equals("no"))) {
			home_view.setVisibility(View.GONE);
		} else {
			home_view.setVisibility(View.VISIBLE);
		}

		// Each row is set explicitly in both branches, so its visibility never depends on the
		// layout default.
		if (home_jacket.equals("no")) {
			home_jackets_click.setVisibility(View.GONE);
		} else {
			home_jackets_click.setVisibility(View.VISIBLE);
		}
		if (home_short.equals("no")) {
			home_shorts_click.setVisibility(View.GONE);
		} else {
			home_shorts_click.setVisibility(View.VISIBLE);
		}
		if (home_sock.equals("no")) {
			home_socks_click.setVisibility(View.GONE);
		} else {
			home_socks_click.setVisibility(View.VISIBLE);
		}

		// The away group follows the same all-three-"no" rule.
		if ((away_jacket.equals("no") && away_short.equals("no") && away_sock.equals("no"))) {
			away_view.setVisibility(View.GONE);
		} else {
			away_view.setVisibility(View.VISIBLE);
		}

		if (away_jacket.equals("no")) {
			away_jackets_click.setVisibility(View.GONE);
		} else {
			away_jackets_click.setVisibility(View.VISIBLE);
		}
		if (away_short.equals("no")) {
			away_shorts_click.setVisibility(View.GONE);
		} else {
			away_shorts_click.setVisibility(View.VISIBLE);
		}
		if (away_sock.equals("no")) {
			away_socks_click.setVisibility(View.GONE);
		} else {
			away_socks_click.setVisibility(View.VISIBLE);
		}
		// Goalkeeper groups use the same rule with their own three values.
		if ((home_goal_keeper_jacket.equals("no") && home_goal_keeper_short.equals("no")
				&& home_goal_keeper_sock.equals("no"))) {
			home_goal_keeper_view.setVisibility(View.GONE);
		} else {
			home_goal_keeper_view.setVisibility(View.VISIBLE);
		}

		if (home_goal_keeper_jacket.equals("no")) {
			home_goal_keeper_jackets_click.setVisibility(View.GONE);
		} else {
			home_goal_keeper_jackets_click.setVisibility(View.VISIBLE);
		}
		if (home_goal_keeper_short.equals("no")) {
			home_goal_keeper_shorts_click.setVisibility(View.GONE);
		} else {
			home_goal_keeper_shorts_click.setVisibility(View.VISIBLE);
		}
		if (home_goal_keeper_sock.equals("no")) {
			home_goal_keeper_socks_click.setVisibility(View.GONE);
		} else {
			home_goal_keeper_socks_click.setVisibility(View.VISIBLE);
		}
		// The away goalkeeper group is hidden only when all three of its values are "no".
		if ((away_goal_keeper_jacket.equals("no") && away_goal_keeper_short.equals("no")
				&& away_goal_keeper_sock.equals("no"))) {
			away_goal_keeper_view.setVisibility(View.GONE);
		} else {
			away_goal_keeper_view.setVisibility(View.VISIBLE);
		}

		if (away_goal_keeper_jacket.equals("no")) {
			away_goal_keeper_jackets_click.setVisibility(View.GONE);
		} else {
			away_goal_keeper_jackets_click.setVisibility(View.VISIBLE);
		}
		if (away_goal_keeper_short.equals("no")) {
			away_goal_keeper_shorts_click.setVisibility(View.GONE);
		} else {
			away_goal_keeper_shorts_click.setVisibility(View.VISIBLE);
		}
		if (away_goal_keeper_sock.equals("no")) {
			away_goal_keeper_socks_click.setVisibility(View.GONE);
		} else {
			away_goal_keeper_socks_click.setVisibility(View.VISIBLE);
		}

	}

	private void send() {
		// The outer map takes up to four groups under "a", "a_d", "b" and "b_d". Each inner map
		// holds the jacket under "c", the shorts under "p" and the socks under "s".
		HashMap<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> home_color = new HashMap<String, String>();
		// A chosen index is sent as its decimal text, for example 3 becomes "3". With no index,
		// "-1" is sent unless the original string is "no". That way a required item without a color
		// reaches the check below, and items marked "no" stay out of the inner map.
		if (home_jacket_color >= 0) {
			home_color.put("c", "" + home_jacket_color);
		} else if (!home_jacket.equals("no")) {
			home_color.put("c", "-1");
		}
		if (home_short_color >= 0) {
			home_color.put("p", "" + home_short_color);
		} else if (!home_short.equals("no")) {
			home_color.put("p", "-1");
		}
		if (home_sock_color >= 0) {
			home_color.put("s", "" + home_sock_color);
		} else if (!home_sock.equals("no")) {
			home_color.put("s", "-1");
		}
		// The checks run in the order shirt, shorts, socks. The first "-1" found shows its prompt
		// and returns, so nothing is posted and later groups are not checked.
		if (home_color.get("c") != null && home_color.get("c").equals("-1")) {
			ToastUtil.showToast(TeamJerseyColorActivity.this, "请选择主场球衣颜色");
			return;
		}
		if (home_color.get("p") != null && home_color.get("p").equals("-1")) {
			ToastUtil.showToast(TeamJerseyColorActivity.this, "请选择主场球裤颜色");
			return;
		}
		if (home_color.get("s") != null && home_color.get("s").equals("-1")) {
			ToastUtil.showToast(TeamJerseyColorActivity.this, "请选择主场球袜颜色");
			return;
		}

		// The away outfield group is built and checked second, only after every home check has
		// passed.
		Map<String, String> visitor_color = new HashMap<String, String>();
		if (away_jacket_color >= 0) {
			visitor_color.put("c", "" + away_jacket_color);
		} else if (!away_jacket.equals("no")) {
			visitor_color.put("c", "-1");
		}
		if (away_short_color >= 0) {
			visitor_color.put("p", "" + away_short_color);
		} else if (!away_short.equals("no")) {
			visitor_color.put("p", "-1");
		}
		if (away_sock_color >= 0) {
			visitor_color.put("s", "" + away_sock_color);
		} else if (!away_sock.equals("no")) {
			visitor_color.put("s", "-1");
		}
		// A key left out because its item is "no" returns null here and passes the check.
		if (visitor_color.get("c") != null && visitor_color.get("c").equals("-1")) {
			ToastUtil.showToast(TeamJerseyColorActivity.this, "请选择客场球衣颜色");
			return;
		}
		if (visitor_color.get("p") != null && visitor_color.get("p").equals("-1")) {
			ToastUtil.showToast(TeamJerseyColorActivity.this, "请选择客场球裤颜色");
			return;
		}
		if (visitor_color.get("s") != null && visitor_color.get("s").equals("-1")) {
			ToastUtil.showToast(TeamJerseyColorActivity.this, "请选择客场球袜颜色");
			return;
		}

		// The home goalkeeper group is checked third.
		Map<String, String> goal_home_color = new HashMap<String, String>();
		if (home_goal_jacket_color >= 0) {
			goal_home_color.put("c", "" + home_goal_jacket_color);
		} else if (!home_goal_keeper_jacket.equals("no")) {
			goal_home_color.put("c", "-1");
		}
		if (home_goal_short_color >= 0) {
			goal_home_color.put("p", "" + home_goal_short_color);
		} else if (!home_goal_keeper_short.equals("no")) {
			goal_home_color.put("p", "-1");
		}
		if (home_goal_sock_color >= 0) {
			goal_home_color.put("s", "" + home_goal_sock_color);
		} else if (!home_goal_keeper_sock.equals("no")) {
			goal_home_color.put("s", "-1");
		}
		if (goal_home_color.get("c") != null && goal_home_color.get("c").equals("-1")) {
			ToastUtil.showToast(TeamJerseyColorActivity.this, "请选择主场门将球衣颜色");
			return;
		}
		if (goal_home_color.get("p") != null && goal_home_color.get("p").equals("-1")) {
			ToastUtil.showToast(TeamJerseyColorActivity.this, "请选择主场门将球裤颜色");
			return;
		}
		if (goal_home_color.get("s") != null && goal_home_color.get("s").equals("-1")) {
			ToastUtil.showToast(TeamJerseyColorActivity.this, "请选择主场门将球袜颜色");
			return;
		}

		// The away goalkeeper group is checked last.
		Map<String, String> goal_visitor_color = new HashMap<String, String>();
		if (away_goal_jacket_color >= 0) {
			goal_visitor_color.put("c", "" + away_goal_jacket_color);
		} else if (!away_goal_keeper_jacket.equals("no")) {
			goal_visitor_color.put("c", "-1");
		}
		if (away_goal_short_color >= 0) {
			goal_visitor_color.put("p", "" + away_goal_short_color);
		} else if (!away_goal_keeper_short.equals("no")) {
			goal_visitor_color.put("p", "-1");
		}
		if (away_goal_sock_color >= 0) {
			goal_visitor_color.put("s", "" + away_goal_sock_color);
		} else if (!away_goal_keeper_sock.equals("no")) {
			goal_visitor_color.put("s", "-1");
		}
		if (goal_visitor_color.get("c") != null && goal_visitor_color.get("c").equals("-1")) {
			ToastUtil.showToast(TeamJerseyColorActivity.this, "请选择客场门将球衣颜色");
			return;
		}
		if (goal_visitor_color.get("p") != null && goal_visitor_color.get("p").equals("-1")) {
			ToastUtil.showToast(TeamJerseyColorActivity.this, "请选择客场门将球裤颜色");
			return;
		}
		if (goal_visitor_color.get("s") != null && goal_visitor_color.get("s").equals("-1")) {
			ToastUtil.showToast(TeamJerseyColorActivity.this, "请选择客场门将球袜颜色");
			return;
		}

		// A group whose three items are all "no" has an empty inner map and is left out, matching
		// the groups initColorView hid. Example: with items only in the home outfield and home
		// goalkeeper groups, the JSON carries just "a" and "a_d".
		if (!(home_jacket.equals("no") && home_short.equals("no") && home_sock.equals("no"))) {
			map.put("a", home_color);
		}
		if (!(home_goal_keeper_jacket.equals("no") && home_goal_keeper_short.equals("no")
				&& home_goal_keeper_sock.equals("no"))) {
			map.put("a_d", goal_home_color);
		}
		if (!(away_jacket.equals("no") && away_short.equals("no") && away_sock.equals("no"))) {
			map.put("b", visitor_color);
		}
		if (!(away_goal_keeper_jacket.equals("no") && away_goal_keeper_short.equals("no")
				&& away_goal_keeper_sock.equals("no"))) {
			map.put("b_d", goal_visitor_color);
		}

		// Util.mapToJson turns the nested map into the text sent as the team_color parameter.
		json = Util.mapToJson(map);
		Map<String, String> params = new HashMap<String, String>();
		params.put("team_id", team_id);
		params.put("team_color", json);

		// Posts to competition/sign_up/<competition_id>/save_team_color. Only onSuccess is
		// overridden here. It shows a toast, returns result code 100 with "result" set to "yes"
		// and "role_name" set to "no", then closes the screen.
		new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
			@Override
			public void onSuccess(String result) {
				ToastUtil.showToast(TeamJerseyColorActivity.this, "提交成功");
				Intent it = new Intent();
				it.putExtra("result", "yes");
				it.putExtra("role_name", "no");
				// The result is set before finish so that the launching screen receives it.
				setResult(100, it);
				finish();
			}
		}).Post("competition/sign_up/" + competition_id + "/save_team_color", params);
	}

	// The dialog counts colors from 1, with 0 meaning no color
	private void setColor(final int type, int color_num) {
		// type names the item: 1 to 3 are home jacket, shorts and socks, 4 to 6 the same for away,
		// 7 to 9 the home goalkeeper and 10 to 12 the away goalkeeper. The current index goes up
		// by one for the dialog, so -1 opens with 0 selected and index 3 opens with 4.
		SelectLiveColorBottomDialog selectLiveColorBottomDialog = new SelectLiveColorBottomDialog(
				TeamJerseyColorActivity.this, color_num + 1,
				new SelectLiveColorBottomDialog.SelectLiveColorBottomDialogListener() {

					@Override
					public void onBack(int select_color) {
						// Shifts the choice back to an index. A choice of 5 becomes index 4, and 0
						// becomes -1, which takes the else branch and shows the placeholder.
						int color = select_color - 1;
						// type is final so the anonymous listener can read it. Each case writes
						// the same field that onClick passed in for that type, so reopening the
						// dialog shows the new pick.
						switch (type) {
						case 1:
							// A chosen index is used directly into the image array, so the
							// dialog's highest choice minus one must fit within that array.
							if (color >= 0) {
								home_jacket_color = color;
								home_jacket_image.setImageResource(Util.color_image_jackets[color]);
							} else {
								home_jacket_color = -1;
								home_jacket_image.setImageResource(R.mipmap.black_no_color_jersey);
							}
							break;
						case 2:
							if (color >= 0) {
								home_short_color = color;
								home_short_image.setImageResource(Util.color_image_trousers[color]);
							} else {
								home_short_color = -1;
								home_short_image.setImageResource(R.mipmap.black_no_color_short);
							}
							break;
						case 3:
							if (color >= 0) {
								home_sock_color = color;
								home_sock_image.setImageResource(Util.color_image_socks[color]);
							} else {
								home_sock_color = -1;
								home_sock_image.setImageResource(R.mipmap.black_no_color_sock);
							}
							break;
						case 4:
							if (color >= 0) {
								away_jacket_color = color;
								away_jacket_image.setImageResource(Util.color_image_jackets[color]);
							} else {
								away_jacket_color = -1;
								away_jacket_image.setImageResource(R.mipmap.black_no_color_jersey);
							}
							break;
						case 5:
							if (color >= 0) {
								away_short_color = color;
								away_short_image.setImageResource(Util.color_image_trousers[color]);
							} else {
								away_short_color = -1;
								away_short_image.setImageResource(R.mipmap.black_no_color_short);
							}
							break;
						case 6:
							if (color >= 0) {
								away_sock_color = color;
								away_sock_image.setImageResource(Util.color_image_socks[color]);
							} else {
								away_sock_color = -1;
								away_sock_image.setImageResource(R.mipmap.black_no_color_sock);
							}
							break;
						case 7:
							if (color >= 0) {
								home_goal_jacket_color = color;
								home_goal_keeper_jacket_image.setImageResource(Util.color_image_jackets[color]);
							} else {
								home_goal_jacket_color = -1;
								home_goal_keeper_jacket_image.setImageResource(R.mipmap.black_no_color_jersey);
							}
							break;
						case 8:
							if (color >= 0) {
								home_goal_short_color = color;
								home_goal_keeper_short_image.setImageResource(Util.color_image_trousers[color]);
							} else {
								home_goal_short_color = -1;
								home_goal_keeper_short_image.setImageResource(R.mipmap.black_no_color_short);
							}
							break;
						case 9:
							if (color >= 0) {
								home_goal_sock_color = color;
								home_goal_keeper_sock_image.setImageResource(Util.color_image_socks[color]);
							} else {
								home_goal_sock_color = -1;
								home_goal_keeper_sock_image.setImageResource(R.mipmap.black_no_color_sock);
							}
							break;
						case 10:
							if (color >= 0) {
								away_goal_jacket_color = color;
								away_goal_keeper_jacket_image.setImageResource(Util.color_image_jackets[color]);
							} else {
								away_goal_jacket_color = -1;
								away_goal_keeper_jacket_image.setImageResource(R.mipmap.black_no_color_jersey);
							}
							break;
						case 11:
							if (color >= 0) {
								away_goal_short_color = color;
								away_goal_keeper_short_image.setImageResource(Util.color_image_trousers[color]);
							} else {
								away_goal_short_color = -1;
								away_goal_keeper_short_image.setImageResource(R.mipmap.black_no_color_short);
							}
							break;
						case 12:
							if (color >= 0) {
								away_goal_sock_color = color;
								away_goal_keeper_sock_image.setImageResource(Util.color_image_socks[color]);
							} else {
								away_goal_sock_color = -1;
								away_goal_keeper_sock_image.setImageResource(R.mipmap.black_no_color_sock);
							}
							break;
						// Codes outside 1 to 12 change nothing.
						default:
							break;
						}

					}
				});
		// onBack runs only after the user chooses, so the fields stay unchanged while the dialog
		// is open.
		selectLiveColorBottomDialog.show();
	}

	@Override
	public void onClick(View v) {
		// Each row passes its type code with that item's current index. The cases do not follow
		// the numeric order of the codes, but each id is paired with the code whose setColor
		// branch updates the same field.
		switch (v.getId()) {
		case R.id.btn_save:
			// send may stop at the first missing color with a prompt instead of posting.
			send();
			break;

		case R.id.home_jackets_click:
			setColor(1, home_jacket_color);
			break;

		case R.id.home_shorts_click:
			setColor(2, home_short_color);
			break;
		case R.id.home_socks_click:
			setColor(3, home_sock_color);
			break;

		case R.id.home_goal_keeper_jackets_click:
			setColor(7, home_goal_jacket_color);
			break;

		case R.id.home_goal_keeper_shorts_click:
			setColor(8, home_goal_short_color);
			break;
		case R.id.home_goal_keeper_socks_click:
			setColor(9, home_goal_sock_color);
			break;

		case R.id.away_goal_keeper_jackets_click:
			setColor(10, away_goal_jacket_color);
			break;

		case R.id.away_goal_keeper_shorts_click:
			setColor(11, away_goal_short_color);
			break;
		case R.id.away_goal_keeper_socks_click:
			setColor(12, away_goal_sock_color);
			break;

		case R.id.away_jackets_click:
			setColor(4, away_jacket_color);
			break;

		case R.id.away_shorts_click:
			setColor(5, away_short_color);
			break;
		case R.id.away_socks_click:
			setColor(6, away_sock_color);
			break;
		default:
			break;
		}
	}

}

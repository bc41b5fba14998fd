/*
 * Shows how much standby time the extreme mode would add, then offers to apply it. The gain is the
 * difference between two hour-and-minute pairs passed as string extras. It falls back to 4 h 7 m
 * when parsing fails or the gain is zero. A list then fills with six setting lines, one per
 * second, and the button hands over to PowerModeExtremeApplyActivity and closes this screen.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.c.TextListAdapter;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.e.TextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 极致模式消息界面
 */
public class PowerModeExtremeInfoActivity extends Activity {

	/**
	 * Signed gain split into hours and minutes. It is set once in onCreate and only shown as
	 * absolute values.
	 */
	int hourDiff, minuteDiff;
	TextView differenceText, summaryText;
	Button applyButton;

	List<TextHolder> textItems;
	RecyclerView recyclerView;
	TextListAdapter adapter;

	/**
	 * 向列表中添加文本选项
	 */
	public void addText(String title, int position) {
		// Appends one line and reports the insert at the given position. Callers pass the index
		// the item gets, 0 to 5 in call order, so the adapter and the list stay aligned.
		TextHolder info = new TextHolder();
		info.setText(title);
		textItems.add(info);
		adapter.notifyItemInserted(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The Bundle is read here but first used inside the try, so a null Bundle throws there and
		// ends in the 4 h 7 m default.
		Bundle extras = getIntent().getExtras();
		
		
		setContentView(R.layout.activity_power_mode_extreme_info);
		applyButton = (Button)findViewById(R.id.btn_log_out);
		differenceText = (TextView)findViewById(R.id.tv_info_bottom_text);
		summaryText = (TextView)findViewById(R.id.tv_info_top_text);
		
		
		
		
		try
		{
			// Only digits are kept, so "12 h" becomes 12 and a minus sign is dropped. The difference
			// is taken in minutes, so 10 h 7 m against 6 h 45 m gives 3 h 22 m. A missing extra, or
			// one with no digits, throws and falls through to the 4 h 7 m default.
			int totalDiff = (Integer.parseInt(extras.getString("hour").replaceAll("[^0-9]", "")) - Integer.parseInt(extras.getString("hournormal").replaceAll("[^0-9]", ""))) * 60
					+ Integer.parseInt(extras.getString("minutes").replaceAll("[^0-9]", "")) - Integer.parseInt(extras.getString("minutesnormal").replaceAll("[^0-9]", ""));
			// Integer division and remainder truncate toward zero, so both parts share the sign of
			// the total: -83 minutes gives -1 h and -23 m.
			hourDiff = totalDiff / 60;
			minuteDiff = totalDiff % 60;
		}
		catch(Exception e)
		{
			hourDiff = 4;
			minuteDiff = 7;
		}
		
		// A zero gain is treated like a parse failure and replaced by the same default.
		if(hourDiff == 0 && minuteDiff == 0)
		{
			hourDiff = 4;
			minuteDiff = 7;
		}
		
		
		// Hours and minutes share the sign of the difference; both are shown as absolute values.
		differenceText.setText("(+" + Math.abs(hourDiff) + " h " + Math.abs(minuteDiff)+ " m)");
		summaryText.setText(getString(R.string.standby_start_success_text) + " " + Math.abs(hourDiff) + "h " + Math.abs(minuteDiff) + "m");
		
		applyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
               // The apply screen is started and this one finished, so back from it skips the info
               // screen.
               Intent intent = new Intent(PowerModeExtremeInfoActivity.this,PowerModeExtremeApplyActivity.class);
				 PowerModeExtremeInfoActivity.this.startActivity(intent);
				finish();
			}
		});
		
		
		// The list and adapter are set up here, before any delayed addText runs; the first one
		// runs a second after onCreate.
		textItems = new ArrayList<TextHolder>();
		recyclerView =  (RecyclerView) findViewById(R.id.rv_info_items_list);
		recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.SlideInLeftAnimator());
		recyclerView.getItemAnimator().setAddDuration(200);
		adapter = new TextListAdapter(textItems);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.SlideInUpAnimator( new OvershootInterpolator(1f)));
		recyclerView.computeHorizontalScrollExtent();
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		
		// A Handler made here uses the looper of the thread running onCreate, so each addText runs
		// on the UI thread. Delays of 1000 to 6000 ms space the six lines one second apart, in
		// list-index order.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				addText(getString(R.string.power_extreme_info_power_off_wifi), 0);
				
			}
		}, 1000);
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				addText(getString(R.string.power_extreme_info_power_off_phone), 1);
				
			}
		}, 2000);
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				addText(getString(R.string.power_extreme_info_power_off_brightness), 2);
				
			}
		}, 3000);

		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				addText(getString(R.string.power_extreme_info_power_off_lights), 3);
				
			}
		}, 4000);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				addText(getString(R.string.power_extreme_info_not_sync_email), 4);
				
			}
		}, 5000);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				addText(getString(R.string.power_extreme_info_background_mode), 5);
				
			}
		}, 6000);
		
		
		
	}
}

/*
 * Hosts the game as an activity. onCreate sets up the payment module, then builds a RelativeLayout
 * holding a blue content layout with the JdlqCanvas view inside, and shows it. Key presses go to
 * that view first. exit finishes the activity, then shuts down the view and the shared sound
 * manager.
 */
package com.syrovia.jblq;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.syrovia.pay.PayJava;

public class GameScreen extends Activity
{

	private JdlqCanvas gameView;
    // 主布局
    private RelativeLayout mainLayout = null;

    // 元件布局
    private RelativeLayout contentLayout = null;

	public Handler mHandler;
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		PayJava.init(this);
		
		mHandler = new Handler();
		
        // 初始化(主布局)
        mainLayout = new RelativeLayout(this);
        // 初始化(中间布局)
        contentLayout = new RelativeLayout(getApplicationContext());
        
        contentLayout.setBackgroundColor(Color.BLUE);
        mainLayout.addView(contentLayout);

        gameView = new JdlqCanvas(this);
        contentLayout.addView(gameView);
 
        setContentView(mainLayout);
	}
	

	public void exit() {
		super.finish();
		if(gameView!=null){
			gameView.exit();
			MainAplication.main.mSoundManager.exit();
		}
	}

	/**
	 * Back goes to gameKeyBack and every other key goes to gameKey. A true result consumes the
	 * event; false lets the activity's default handling run, which for Back normally closes the
	 * activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(!gameView.gameKeyBack()){
				return super.onKeyDown(keyCode, event);
			}
			else 
				return true;			
		}else{
			if(!gameView.gameKey()){
				return super.onKeyDown(keyCode, event);
			}
			else 
				return true;
		}
	}
	
	
	
}

/*
 * Runs the game screen. It builds an RGB_565 bitmap the size of the display, a GameView that draws
 * into it, and a GamePlayer that drives that view, then stacks them with two ad banners in an
 * AbsoluteLayout. On the first start it reads raw/resources.raw from the assets into a byte
 * buffer, passes it to GamePlayer.CreateGamer and drops its own reference; a zero game id ends the
 * activity. Pause and resume go to the player and the analytics agent, touches become
 * PushMouseEvent calls, and the back key asks before quitting. The sound setting is stored in
 * SharedPreferences named after the package.
 */
package com.melbenor.starwarsfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.mobclick.android.MobclickAgent;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.simongame.machine.GamePlayer;
import com.simongame.machine.GameView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class MainActivity extends Activity {

	    // local width & height
	    private int mWidth;

	    private int mHeight;

	    /**
	     * Banner from the first ad library; hidden once the second banner receives an ad.
	     */
	    public MobclixMMABannerXLAdView mAdView;
	    public AdView mAdmobView;

	    private Menu mMenu;
	    
	    /**
	     * Zero means no game exists yet: onStart creates one only while it is zero, a zero result
	     * finishes the activity, and touches are ignored while it is zero.
	     */
	    private int mGameId; 
	    
	    
	    private AbsoluteLayout mLayout;
	    
	    private GameView mCanvas;
	    public  Bitmap   mCanvasBmp;
	    
	    /**
	     * Static, so it is overwritten with a fresh GamePlayer.getUniqueId() value on every
	     * onCreate.
	     */
	    public static String mUserID;
	    
	    boolean mPosAdded=false;
	    
	    public static String mLeaderBoardServer="http://scores.example/clock";
	
	   /**
	     * Called when the activity is first created.
	     */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	                              
				MobclickAgent.onError(this);
	        
	        final DisplayMetrics dm = getResources().getDisplayMetrics();
	        mWidth = dm.widthPixels;
	        mHeight = dm.heightPixels;

	        // off-screen bitmap the game view draws into
	        mCanvasBmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);

	        // create game view
	        mCanvas = new GameView(this, mWidth, mHeight, mCanvasBmp, PixelFormat.RGB_565);
	        	        
	        // Stored in the static mPlayer, so a new activity instance replaces the player of any
	        // earlier one.
	        mPlayer = new GamePlayer(this, mCanvas);
	        
	        mGameId=0;
	        /*
		     * Create a layout to process AD requests
		     */
		    mLayout = new AbsoluteLayout(this);
		    // The game view is added first, so the ad views added later are drawn above it.
		    mLayout.addView(mCanvas);
	        
		    mUserID = GamePlayer.getUniqueId();
		    
		    Log.d("GamePlayer", "generate uuid:"+mUserID);
		    
		    
			// Each ad network is set up in its own try block, so if one throws, the game view and
			// the other banner still load; the exception is swallowed.
			try
			{
				
				mAdView = new MobclixMMABannerXLAdView(this);

				mAdView.addMobclixAdViewListener(new MobclixAdViewListener() {
										
						@Override
						public String keywords() {
							return "";	
						}

						@Override
						public boolean onOpenAllocationLoad(MobclixAdView view, int code) {
							return true;
						}

						@Override
						public void onCustomAdTouchThrough(MobclixAdView view, String string) {
							
						}

						@Override
						public void onAdClick(MobclixAdView view) {
							
						}

						@Override
						public void onFailedLoad(MobclixAdView view, int code) {
							Log.d("PenguinBaseBall", "ADFail");
						}

						@Override
						public void onSuccessfulLoad(MobclixAdView view) {
														
						}

						@Override
						public String query() {
							return "";
						}
		
					});
				mLayout.addView(mAdView);
				
				mAdView.getAd();
			}
			catch(Exception e)
			{
				
			}
			
		    try
		    {
			//admob
		    AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");                     
		    
		    mAdmobView = new AdView(this);

			mAdmobView.setRequestInterval(15);
			mAdmobView.setKeywords("android");
			mAdmobView.setAdListener(new AdListener() {
					
					@Override
					public void onFailedToReceiveAd(AdView view) {
						Log.d("AD", "onFailedToReceiveAd");
					}

					@Override
					public void onFailedToReceiveRefreshedAd(AdView view) {
						Log.d("AD", "onFailedToReceiveRefreshedAd");
					}

					@Override
					public void onReceiveAd(AdView view) {
						Log.d("AD", "onReceiveAd");
						// Only one banner stays visible: when this one gets an ad, the first
						// banner is set GONE, and nothing here makes it visible again.
						mAdView.setVisibility(View.GONE); //Hide Mobclix
						
					}

					@Override
					public void onReceiveRefreshedAd(AdView view) {
						
					}

		
				});
			
			
			mLayout.addView(mAdmobView);
			mAdmobView.requestFreshAd();
		    }
		    catch(Exception e)
		    {
		    	
		    }
			
		    // the absolute layout holds the game view and the ad views
	        setContentView(mLayout);
	    }

	    /** 
	     * Menu creation
	     */
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        
	        mMenu = menu;
	        
	        MenuInflater inflater = getMenuInflater();
	        // The menu resource supplies the about, toggleSound and quit items handled below.
	        inflater.inflate(R.menu.menu, menu);
	        
	        return true;
	    }
	    

	    /**
	     * Menu action response
	     */
	    public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	            case R.id.about:
	            {
					// SENDTO with a mailto URI opens a mail composer addressed to that contact,
					// with the app name as the subject.
					Intent intent = new Intent(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("mailto:contact@mail.example"));
					intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
					startActivity(intent);				
	            }
				break;
	            	case R.id.toggleSound:
	            {
	            	// The player flips its own flag, and the new value is saved under "sound", the
	            	// key onStart reads back.
	            	if(mPlayer!=null)
	            		mPlayer.ToggleSound();
	            	
	            	try{
					SharedPreferences settings = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
					
					SharedPreferences.Editor sharedata = settings.edit();
					sharedata.putBoolean("sound", mPlayer.mSoundEnabled);
					sharedata.commit();
	            	}
	            	catch(Exception e)
	            	{
	            		
	            	}
	            }
	            	break;
	            case R.id.quit:
	            	{
	            		// Kills the whole process instead of calling finish(), so no further
	            		// lifecycle callbacks run.
	            		android.os.Process.killProcess(android.os.Process.myPid());
	            	}
	            	break;
	            default:
	                break;
	        }

	        // Returns false in every case, including the items handled above.
	        return false;
	    }    
	          
	    /**
	     * Handle Orientation Changes
	     */
	    @Override
	    public void onConfigurationChanged(Configuration newConfig)
	    {
	    	super.onConfigurationChanged(newConfig);

	        	// Only a switch to portrait acts: it requests landscape, which keeps the game in
	        	// landscape; landscape is just logged.
	        	if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
	        	{
	        		Log.d("GamePlayer", "ORIENTATION_LANDSCAPE");
	        	}
	        	else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
	        	{
	        		Log.d("GamePlayer", "ORIENTATION_PORTRAIT");
	        		
	        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        		
	        	}
	    } 
	    
	    /**
	     * Reads all of raw/resources.raw into mContents and mByteContents and returns its length;
	     * on any failure both are null, finish() has been requested and 0 is returned.
	     */
	    int LoadAsset()
	    {
	    	AssetManager am = this.getAssets();
	    	
	    	String[] files = null;
	    	try {
	    	     files = am.list("raw");
	    	} catch (IOException e1) {
	    	}
	    	
	    	Log.d("Fils", files.length+"::"+files);
	    	
	    	int len=0;
	    	InputStream is = null;
	    	try
	    	{
	    		is = am.open("raw/resources.raw");
	    		
	    	}
	    	catch (IOException e)
	    	{
	    		
	    	}

	    	if(is!=null)
	    	{
	    		try
	    		{
		    		// The whole asset, sized by available(), is read in as many read() calls as the
		    		// stream needs. If it ends before len, the data is dropped, so a partial file
		    		// never reaches the game.
		    		len=is.available();
		    		
		    		// mByteContents is the buffer's backing array, so reading into it fills
		    		// mContents directly.
		    		mContents = ByteBuffer.allocate(len);
					          					
					mByteContents = mContents.array();

					int rlen=0, n;
					// Example: with available() at 1000, reads of 600 and then 400 bring rlen to
					// 1000 and the loop stops; if the stream ends after 600, read returns -1, rlen
					// stays 600 and the check below drops the data.
					while(rlen<len && (n=is.read(mByteContents, rlen, len-rlen))>0)
						rlen+=n;

					if(rlen!=len)
					{
						// short read: treat the data as unusable
						Log.d("READ", "read:"+rlen);
						
						mContents = null;
						mByteContents = null;
					}
	    		}
	    		catch (Exception e)
	    		{
	    			mContents = null;
					mByteContents = null;
	    		}
	    		finally
	    		{
	    			try { is.close(); } catch (IOException e) { }
	    		}
			}
	    	else
	    	{
	    		mContents = null;
				mByteContents = null;
	    	}

			// finish() only asks for the activity to close, so the method still returns 0 and the
			// caller goes on.
			if(mByteContents==null)
			{
	    		finish();
	    		len=0;
			}
	    	
	    	return len;
	    }
	    
		public void onStart()
		{
			super.onStart();
			
			// Loading and game creation happen only while no game id exists, so a later onStart of
			// the same instance skips them.
			if(mGameId==0)
			{
				//LOAD DATA FROM ASSET
				int len=0;
				if(mByteContents==null)
				{
					len=LoadAsset();
				}
				// Gets the buffer and its length; a nonzero id means the game was created.
				mGameId=mPlayer.CreateGamer(mContents, len);
				
			}
			
			// The activity drops its references to the asset data once CreateGamer has it.
			if(mContents!=null)
			{
				mByteContents=null;
				mContents=null;
			}
			if(mGameId==0)
			{
				finish();
			}
			else
			{
				try
				{
					// Defaults apply when nothing was saved: sound on, and the "bloody" flag off.
					mPlayer.mSoundEnabled = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getBoolean("sound", true);
				}
				catch(Exception e)
				{
					
				}
				
				try
				{
					mPlayer.mBloodEnabled = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getBoolean("bloody", false);
				}
				catch(Exception e)
				{
					
				}
			}
		}
	    
	    public void onResume()
	    {
	    	super.onResume();
	    	
	    	mPlayer.ResumePlayer();
	    	
			MobclickAgent.onResume(this);
			
			// mIsPaused tells the back-key dialog whether it may resume the player when it closes.
			mIsPaused=false;
	    }
	    
	    boolean mIsPaused=false;
	    
		public void onPause()
		{
			super.onPause();
			
			mPlayer.PausePlayer();
			
			MobclickAgent.onPause(this);
			
			mIsPaused=true;
		}
		
		public void onStop()
		{
			super.onStop();
		}
		
		public void onRestart()
		{
			super.onRestart();
		}
		
		public void onDestroy()
		{
			super.onDestroy();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
	
			// Coordinates are truncated to whole pixels; codes 32, 33 and 34 mark down, up and
			// move, and any other action goes to the default handler.
			if(mGameId!=0)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mPlayer.PushMouseEvent((int)event.getX(), (int)event.getY(), 32);
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mPlayer.PushMouseEvent((int)event.getX(), (int)event.getY(), 33);
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					mPlayer.PushMouseEvent((int)event.getX(), (int)event.getY(), 34);
					return true;
				}	
			}
			return super.onTouchEvent(event);
		}
	    
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	    	// Back opens a quit dialog and pauses the player. Exit kills the process and Cancel
	    	// does nothing itself. When the dialog closes, the player resumes only if the activity
	    	// has not been paused in the meantime.
	    	if(keyCode==KeyEvent.KEYCODE_BACK) {
	    	    AlertDialog dlg = new AlertDialog.Builder(this)
	    	    .setTitle("   quit game?  ")
	    	    .setPositiveButton("Exit",new DialogInterface.OnClickListener()
	    	{
	    	    public void onClick(DialogInterface dialog, int whichButton) {
	    	    	android.os.Process.killProcess(android.os.Process.myPid());
               }
	    	    })
	    	    .setNegativeButton("cancel",new DialogInterface.OnClickListener()
	    	    {
	    	        public void onClick(DialogInterface dialog, int whichButton) {
         	        }
	    	    })
	    	    .create();
	    	    dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
	    	    	
	    	    	public void onDismiss(DialogInterface dialog)
	    	    	{
	    	    		if(mPlayer!=null&&!mIsPaused)
	    	    			mPlayer.ResumePlayer();
	    	    	}
	    	    });
	    	    dlg.show();
	    	    
	    	    mPlayer.PausePlayer();
	    	    
	    	    return false;
	    	} else {
	    		// Menu and all other keys get the default handling.
	    		if(keyCode==KeyEvent.KEYCODE_MENU) {
	    			return super.onKeyDown(keyCode, event);
	    		}
	    		return super.onKeyDown(keyCode, event);
	    	}
	    }
	    
	    @Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) {
	    	return super.onKeyUp(keyCode, event);
	    }
	    
	    /**
	     * Static, so it is shared by every instance of the activity and reached through the class.
	     */
	    public static GamePlayer mPlayer = null;
	    

	    
	    
	
	/**
	 * The builder creates its dialog in its constructor, and each setter applies its value to that
	 * dialog at once, so create() returns the same instance every time it is called.
	 */
	static class MyColorDialog extends AlertDialog
	{
	    protected MyColorDialog(Context context)
	    {
	        super(context);
	    }
	    
	    protected MyColorDialog(Context context, int theme)
	    {
	        super(context, theme);
	    }
	    
	    public static class Builder extends AlertDialog.Builder
	    {
	        private MyColorDialog dialog;
	
	        public Builder(Context context)
	        {
	            super(context);
	            dialog = new MyColorDialog(context);
	        }
	
	        public Builder(Context context, int theme)
	        {
	            super(context);
	            // The theme goes only to the dialog; the base builder gets the default one.
	            dialog = new MyColorDialog(context, theme);
	        }
	
	        
	        public MyColorDialog create()
	        {
	            return dialog;
	        }
	
	        
	        public Builder setMessage(CharSequence title)
	        {
	            dialog.setMessage(title);
	            return this;
	        }
	        
	        public Builder setTitle(CharSequence title)
	        {
	            dialog.setTitle(title);
	            return this;
	        }
	        
	        public Builder setPositiveButton(CharSequence text,
	                DialogInterface.OnClickListener listener)
	        {
	            dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
	            return this;
	        }
	
	        public Builder setNegativeButton(CharSequence text,
	                DialogInterface.OnClickListener listener)
	        {
	            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
	            return this;
	        }   
	    }
	}   
	
	public String mUserNick=null;

	
	/**
	 * Holds the asset data from LoadAsset until onStart has passed it to CreateGamer.
	 */
	ByteBuffer mContents=null;
	byte[] mByteContents=null;
	
	
	/**
	 * 65536 + 1 = 65537.
	 */
	public final int MSG_SHOW_TOAST=65536+1;
	/**
	 * Created in a field initializer, so the handler is bound to the looper of the thread that
	 * constructs the activity.
	 */
	private final Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case MSG_SHOW_TOAST:
				{
					Toast.makeText(MainActivity.this, "New highest score!You can submit score to leaderboard!", Toast.LENGTH_LONG).show();
				}
				break;
				default:
				{
				}
			
				break;
			}
		}
	};
	
	/**
	 * Can be called from any thread: it only posts a message, and the toast is shown when mHandler
	 * handles it on its own thread.
	 */
	public void ShowToast()
	{
		mHandler.sendEmptyMessage(MSG_SHOW_TOAST);
	}
}

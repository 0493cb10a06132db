/*
 * Builds and drives the top bar of the in-game screen. The bar holds a game countdown clock, a
 * power-up gauge and button, the drawn-ball display, a gather counter, and a five-slot diamond
 * wallet with its own timer. The constructor runs InitMenu, which looks up each view by id, scales
 * its size and margins by the screen factors from GetInstance(), and loads its assets. It then
 * calls InitShowTimeMenu to set up the clock digits. During play, the host calls methods such as
 * StartCountDown then StartGameTime, ChangeShowBingoValues for each draw, and ChangeBloodInPowerUp
 * to fill the gauge. Button clicks arrive through onClickInMenu, and outcomes go back as HandId
 * messages through SendMessageToChangeMenu. The gauge step m_nItemButtonState and the two lazily
 * created timers are shared by several methods.
 */
package Menu;

import CalviBex.CanUseItemButtonEffect;
import CalviBex.CountDownTimer_zyq;
import CalviBex.DealHandler.HandId;
import CalviBex.DownTimer;
import CalviBex.Frame_anima;
import CalviBex.ball_translate;
import CalviBex.scalepic_fromcenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.R;

public class GamingMenu_top extends BaseMenu {
	public Button m_pBackMenuButton=null;
	public Button m_pPowerUpButton=null;
	TextView m_pPowerUpBG=null;
	TextView m_pPowerUpItem=null;
	TextView m_pPowerUpBlood=null;
	TextView m_pPowerUpNextItem=null;
	
	CountDownTimer_zyq m_pGameCountDown=null;
	Frame_anima m_pDecSecondAnima=null;
	Frame_anima m_pAddSecondAnima=null;
	TextView m_pBallofuseGround=null;
	TextView m_pBallofuse=null;
	scalepic_fromcenter m_pShowBall=null;
	ball_translate m_pBallQuit=null;
	/**
	 * Filled in InitMenu in a fixed order: indices 0 to 4 are the five letter balls, 5 is
	 * selectball and 6 is current_ball. ChangeShowBingoValues picks 0 to 4 by number range, so
	 * this order must match the value ranges.
	 */
	BitmapDrawable m_pBallBitmap[]=new BitmapDrawable[7];
	
	TextView m_pWalletBG=null;
	TextView m_pWallet_Gold=null;
	TextView m_pWalletTime=null;
	/**
	 * The five diamond slots. The first N slots, where N is the wallet count capped at 5, show the
	 * claimed image and the rest show the unclaimed one.
	 */
	TextView m_pShowWallet[]=new TextView[5];
	TextView m_pChangeTime=null;
	Matrix m_pMatrixBlood=new Matrix();
	
	TextView m_pTextGather=null;
	
	RelativeLayout m_pShowTimeMenu=null;
	/**
	 * Index 0 is left null. Index 1 is the minute digit, 2 the colon, 3 the tens of seconds and 4
	 * the units. Only 1, 3 and 4 are handed to the countdown.
	 */
	TextView m_pShowTime[]=new TextView[5];
	CanUseItemButtonEffect m_pUseItemEffect=null;
	DownTimer m_pWalletDownTimer=null;
	
	/**
	 * ChangeBloodInPowerUp steps this up one at a time and stops at 3, which is the full gauge. A
	 * click on the power-up button at 3 moves it to 4, and StartBingoLeveL resets it to 0. The
	 * value also picks the poweup_status_N.png image.
	 */
	int m_nItemButtonState=0;//道具按钮的状态：0->5;
	
	/**
	 * The context is stored before InitMenu because InitMenu uses it for the effects and
	 * animations. It also casts the context to View.OnClickListener for both buttons, so the
	 * context must implement that interface or the cast throws.
	 */
	public GamingMenu_top(Context pContext){
		super();
		m_pContext=pContext;
		InitMenu();
	}
	
	/**
	 * Sets up the clock digits inside the showtimemenu layout, which is placed 20 scaled pixels
	 * from the top and 170 from the right. The units digit is 45x45 while the other views are
	 * 41x47.
	 */
	void InitShowTimeMenu(){
		m_pShowTimeMenu=(RelativeLayout)GetInstance().findViewById(R.id.showtimemenu);
		if(m_pShowTimeMenu!=null){
			RelativeLayout.LayoutParams pParams=(RelativeLayout.LayoutParams)m_pShowTimeMenu.getLayoutParams();
			if(pParams!=null){
				pParams.topMargin=(int)(20*GetInstance().m_fScreenScaleHeight);
				pParams.rightMargin=(int)(170*GetInstance().m_fScreenScaleWidth);
				m_pShowTimeMenu.setLayoutParams(pParams);
			}
			
			m_pShowTime[0]=null;
			//设置分钟
			m_pShowTime[1]=(TextView)GetInstance().findViewById(R.id.time_dight_1);
			if(m_pShowTime[1]!=null){
				m_pShowTime[1].setVisibility(View.VISIBLE);
				m_pShowTime[1].setWidth((int)(41*GetInstance().m_fScreenScaleWidth));
				m_pShowTime[1].setHeight((int)(47*GetInstance().m_fScreenScaleHeight));
				m_pShowTime[1].setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("time.png", 3, 41, 47));
			}
			
			//设置冒号
			m_pShowTime[2]=(TextView)GetInstance().findViewById(R.id.time_colon);
			if(m_pShowTime[2]!=null){
				m_pShowTime[2].setVisibility(View.VISIBLE);
				m_pShowTime[2].setWidth((int)(41*GetInstance().m_fScreenScaleWidth));
				m_pShowTime[2].setHeight((int)(47*GetInstance().m_fScreenScaleHeight));
				m_pShowTime[2].setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("time.png", 10, 41, 47));
			}
			
			//设置秒的十位
			m_pShowTime[3]=(TextView)GetInstance().findViewById(R.id.time_dight_2);
			if(m_pShowTime[3]!=null){
				m_pShowTime[3].setVisibility(View.VISIBLE);
				m_pShowTime[3].setWidth((int)(41*GetInstance().m_fScreenScaleWidth));
				m_pShowTime[3].setHeight((int)(47*GetInstance().m_fScreenScaleHeight));
				m_pShowTime[3].setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("time.png", 3, 41, 47));
			}
			
			//设置秒的个位
			m_pShowTime[4]=(TextView)GetInstance().findViewById(R.id.time_dight_3);
			if(m_pShowTime[4]!=null){
				m_pShowTime[4].setVisibility(View.VISIBLE);
				m_pShowTime[4].setWidth((int)(45*GetInstance().m_fScreenScaleWidth));
				m_pShowTime[4].setHeight((int)(45*GetInstance().m_fScreenScaleHeight));
				m_pShowTime[4].setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("time.png", 3, 45, 45));
			}
		}
	}
	
	@Override
	public void InitMenu() {
		// Everything below depends on finding this layout. If it is missing, every view and effect
		// field stays at its initial null.
		m_pMenuLayout=(RelativeLayout)GetInstance().findViewById(R.id.gameing_top_menu);
		if(m_pMenuLayout!=null){
			m_pUseItemEffect=new CanUseItemButtonEffect(m_pContext);
			m_pChangeTime=(TextView) GetInstance().findViewById(R.id.gaming_changetime);
			if(m_pChangeTime!=null){
				m_pChangeTime.setVisibility(View.VISIBLE);
			}
			m_pDecSecondAnima=new Frame_anima(m_pContext, true);
			m_pAddSecondAnima=new Frame_anima(m_pContext, false);
			m_pShowBall=new scalepic_fromcenter(m_pContext);
			m_pBallQuit=new ball_translate(m_pContext);
			
			//有序加载球的图片。
			m_pBallBitmap[0]=new BitmapDrawable(GetInstance().GetPicFromAsset("current_ball_b.png"));
			m_pBallBitmap[1]=new BitmapDrawable(GetInstance().GetPicFromAsset("current_ball_i.png"));
			m_pBallBitmap[2]=new BitmapDrawable(GetInstance().GetPicFromAsset("current_ball_n.png"));
			m_pBallBitmap[3]=new BitmapDrawable(GetInstance().GetPicFromAsset("current_ball_g.png"));
			m_pBallBitmap[4]=new BitmapDrawable(GetInstance().GetPicFromAsset("current_ball_o.png"));
			m_pBallBitmap[5]=new BitmapDrawable(GetInstance().GetPicFromAsset("selectball.png"));
			m_pBallBitmap[6]=new BitmapDrawable(GetInstance().GetPicFromAsset("current_ball.png"));
			
			m_pMenuLayout.setVisibility(View.VISIBLE);
			m_pBackMenuButton=(Button)GetInstance().findViewById(R.id.backmain_gaming);
			//设置返回按钮信息。
			if(m_pBackMenuButton!=null){
				m_pBackMenuButton.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("btn_game_home.png"));
				m_pBackMenuButton.setWidth((int)(57*GetInstance().m_fScreenScaleWidth));
				m_pBackMenuButton.setHeight((int)(61*GetInstance().m_fScreenScaleHeight));
				// Clicks go to the context's listener, which is expected to forward them to
				// onClickInMenu.
				m_pBackMenuButton.setOnClickListener((View.OnClickListener)m_pContext);
				m_pBackMenuButton.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams pParams=(RelativeLayout.LayoutParams)m_pBackMenuButton.getLayoutParams();
				if(pParams!=null){
					pParams.leftMargin=(int)(GetInstance().m_fScreenScaleWidth*10);
					pParams.topMargin=(int)(GetInstance().m_fScreenScaleHeight*8);
					m_pBackMenuButton.setLayoutParams(pParams);
				}
			}
			
			//聚集显示的确定。
			m_pTextGather=(TextView)GetInstance().findViewById(R.id.gaming_gather);
			if(m_pTextGather!=null){
				m_pTextGather.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("banner_gather.png"));
				m_pTextGather.setVisibility(View.VISIBLE);
				m_pTextGather.setWidth((int)(213*GetInstance().m_fScreenScaleWidth));
				m_pTextGather.setHeight((int)(61*GetInstance().m_fScreenScaleHeight));
				RelativeLayout.LayoutParams pParams=(RelativeLayout.LayoutParams)m_pTextGather.getLayoutParams();
				if(pParams!=null){
					pParams.leftMargin=(int)(20*GetInstance().m_fScreenScaleWidth);
					m_pTextGather.setLayoutParams(pParams);
				}
				m_pTextGather.setTextColor(Color.WHITE);
				// Shows the current gather count out of 6, for example "2/6". StartBingoLeveL and
				// ChangeGatherCardCount rewrite the same format.
				m_pTextGather.setText(String.format("%d/6", GetInstance().GetDataInfo().GetCurrentGatherCardCount()));
				m_pTextGather.setTextSize(22*GetInstance().m_fScreenScaleWidth);
				// A left padding of 105 scaled pixels puts the count toward the right part of the
				// 213-wide banner.
				m_pTextGather.setPadding((int)(105*GetInstance().m_fScreenScaleWidth), (int)(5*GetInstance().m_fScreenScaleHeight), 0, 0);
			}
			
			//增力按钮
			m_pPowerUpButton=(Button)GetInstance().findViewById(R.id.powerup_gaming);
			if(m_pPowerUpButton!=null){
				m_pPowerUpButton.setBackgroundDrawable(GetInstance().SetButtonPic("powerup_btn_0.png", "powerup_btn_1.png"));
				m_pPowerUpButton.setVisibility(View.VISIBLE);
				m_pPowerUpButton.setWidth((int)(144*GetInstance().m_fScreenScaleWidth));
				m_pPowerUpButton.setHeight((int)(42*GetInstance().m_fScreenScaleHeight));
				m_pPowerUpButton.setOnClickListener((View.OnClickListener)m_pContext);
				RelativeLayout.LayoutParams pParams=(RelativeLayout.LayoutParams)m_pPowerUpButton.getLayoutParams();
				if(pParams!=null){
					pParams.rightMargin=(int)(15*GetInstance().m_fScreenScaleWidth);
					pParams.bottomMargin=(int)(48*GetInstance().m_fScreenScaleHeight);
					m_pPowerUpButton.setLayoutParams(pParams);
				}
			}
			
			//增力背景
			m_pPowerUpBG=(TextView)GetInstance().findViewById(R.id.gaming_useitembg);
			if(m_pPowerUpBG!=null){
				m_pPowerUpBG.setVisibility(View.VISIBLE);
				m_pPowerUpBG.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("powerup_bg.png"));
				m_pPowerUpBG.setWidth((int)(177*GetInstance().m_fScreenScaleWidth));
				m_pPowerUpBG.setHeight((int)(144*GetInstance().m_fScreenScaleHeight));
			}
			
			//道具个数显示
			m_pPowerUpItem=(TextView)GetInstance().findViewById(R.id.powerup_item_gaming);
			if(m_pPowerUpItem!=null){
				m_pPowerUpItem.setVisibility(View.VISIBLE);
				m_pPowerUpItem.setText(String.format("%d", GetInstance().GetDataInfo().GetItemCountByOnLeveL()));
				m_pPowerUpItem.setTextColor(Color.WHITE);
				m_pPowerUpItem.setTextSize(GetInstance().SetTextSize(16));
				RelativeLayout.LayoutParams pParams=(RelativeLayout.LayoutParams)m_pPowerUpItem.getLayoutParams();
				if(pParams!=null){
					pParams.rightMargin=(int)(30*GetInstance().m_fScreenScaleWidth);
					pParams.bottomMargin=(int)(18*GetInstance().m_fScreenScaleHeight);
					m_pPowerUpItem.setLayoutParams(pParams);
				}
			}
			
			//用作动画显示的位置
			m_pPowerUpNextItem=(TextView)GetInstance().findViewById(R.id.powerup_nextitem_gaming);
			if(m_pPowerUpNextItem!=null){
				// Fixed 50x50 pixels, not scaled, and hidden. It becomes visible only while the
				// gauge is full, and GetPowupItemPos hands it out.
				m_pPowerUpNextItem.setWidth(50);
				m_pPowerUpNextItem.setHeight(50);
				m_pPowerUpNextItem.setVisibility(View.INVISIBLE);
			}
			
			//增力显示状态。
			m_pPowerUpBlood=(TextView)GetInstance().findViewById(R.id.powerup_blood_gaming);
			if(m_pPowerUpBlood!=null){
				m_pPowerUpBlood.setVisibility(View.VISIBLE);
				m_pPowerUpBlood.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("poweup_status_0.png"));
				m_pPowerUpBlood.setWidth((int)(142*GetInstance().m_fScreenScaleWidth));
				m_pPowerUpBlood.setHeight((int)(34*GetInstance().m_fScreenScaleHeight));
				RelativeLayout.LayoutParams pParams=(RelativeLayout.LayoutParams)m_pPowerUpBlood.getLayoutParams();
				if(pParams!=null){
					pParams.leftMargin=(int)(18*GetInstance().m_fScreenScaleWidth);
					pParams.topMargin=(int)(19*GetInstance().m_fScreenScaleHeight);
					m_pPowerUpBlood.setLayoutParams(pParams);
				}
			}
			//钱包的背景
			m_pWalletBG=(TextView)GetInstance().findViewById(R.id.walletbg_gaming);
			if(m_pWalletBG!=null){
				m_pWalletBG.setVisibility(View.VISIBLE);
				m_pWalletBG.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_bp_game.png"));
				m_pWalletBG.setWidth((int)(177*GetInstance().m_fScreenScaleWidth));
				m_pWalletBG.setHeight((int)(182*GetInstance().m_fScreenScaleHeight));
				RelativeLayout.LayoutParams pParams=(RelativeLayout.LayoutParams)m_pWalletBG.getLayoutParams();
				if(pParams!=null){
					pParams.topMargin=(int)(10*GetInstance().m_fScreenScaleHeight);
					pParams.rightMargin=(int)(10*GetInstance().m_fScreenScaleWidth);
				}
				m_pWalletBG.setLayoutParams(pParams);
			}
			

			//显示当前ball的地方(球板)
			m_pBallofuseGround=(TextView)GetInstance().findViewById(R.id.gaming_ballofuseground);
			if(m_pBallofuseGround!=null){
				m_pBallofuseGround.setVisibility(View.VISIBLE);
				m_pBallofuseGround.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("ball_current_bg.png"));
				m_pBallofuseGround.setWidth((int)(102*GetInstance().m_fScreenScaleWidth));
				m_pBallofuseGround.setHeight((int)(91*GetInstance().m_fScreenScaleHeight));
				// The rotation is loaded from a drawable resource id. The linear interpolator
				// keeps the spin at constant speed.
				Animation mAnimationrotate= AnimationUtils.loadAnimation(m_pContext, R.drawable.ballofuse_rotate);
				mAnimationrotate.setInterpolator(new LinearInterpolator());
				
				m_pBallofuseGround.startAnimation(mAnimationrotate);
			}
			//显示当前的球。
			m_pBallofuse=(TextView) GetInstance().findViewById(R.id.gaming_ballofuse);
			if(m_pBallofuse!=null){
				// Starts on ball image 1 with no number. StartBingoLeveL hides it until the first
				// draw sets a number and image.
				m_pBallofuse.setBackgroundDrawable(m_pBallBitmap[1]);
				m_pBallofuse.setPadding(0, 5, 0, 0);
				m_pBallofuse.setWidth((int)(76*GetInstance().m_fScreenScaleWidth));
				m_pBallofuse.setHeight((int)(76*GetInstance().m_fScreenScaleHeight));
				m_pBallofuse.setTextSize(22*GetInstance().m_fScreenScaleWidth);
				RelativeLayout.LayoutParams pParams=(RelativeLayout.LayoutParams)m_pBallofuse.getLayoutParams();
				if(pParams!=null){
					pParams.topMargin=(int)(8*GetInstance().m_fScreenScaleHeight);
					m_pBallofuse.setLayoutParams(pParams);
				}
				m_pBallofuse.setVisibility(View.VISIBLE);
			}
			
			//钱包显示的钱的数量
			m_pWallet_Gold=(TextView)GetInstance().findViewById(R.id.wallet_gold_gaming);
			if(m_pWallet_Gold!=null){
				m_pWallet_Gold.setVisibility(View.VISIBLE);
				// 500 is the base amount. StartBingoLeveL and ChangeWalletGold add 5 per click
				// recorded during wallet time.
				m_pWallet_Gold.setText("500");
				RelativeLayout.LayoutParams pParams=(RelativeLayout.LayoutParams)m_pWallet_Gold.getLayoutParams();
				if(pParams!=null){
					pParams.leftMargin=(int)(60*GetInstance().m_fScreenScaleWidth);
					pParams.topMargin=(int)(40*GetInstance().m_fScreenScaleHeight);
					m_pWallet_Gold.setLayoutParams(pParams);
				}
				m_pWallet_Gold.setTextSize(GetInstance().SetTextSize(16));
			}
			
			m_pWalletTime=(TextView)GetInstance().findViewById(R.id.wallet_time_gaming);
			if(m_pWalletTime!=null){
				// Stays hidden until StartWalletTime finds wallet time left.
				m_pWalletTime.setVisibility(View.INVISIBLE);
				m_pWalletTime.setTextColor(Color.WHITE);
				m_pWalletTime.setTextSize(GetInstance().SetTextSize(12));
				RelativeLayout.LayoutParams pParams=(RelativeLayout.LayoutParams)m_pWalletTime.getLayoutParams();
				if(pParams!=null){
					pParams.leftMargin=(int)(70*GetInstance().m_fScreenScaleWidth);
					pParams.bottomMargin=(int)(8*GetInstance().m_fScreenScaleHeight);
					m_pWalletTime.setLayoutParams(pParams);
				}
			}
			
			//钱包显示的钻石个数。
			for(int i=0;i<5;i++){
				// Fetches the five diamond views by consecutive ids counting down from
				// wallet_gaming_1, so slot 0 has the highest id.
				m_pShowWallet[i]=(TextView) GetInstance().findViewById(R.id.wallet_gaming_1-i);
				if(m_pShowWallet[i]!=null){
					// Only the last slot gets explicit margins.
					if(i==4){
						RelativeLayout.LayoutParams pParams=(RelativeLayout.LayoutParams)m_pShowWallet[i].getLayoutParams();
						if(pParams!=null){
							pParams.rightMargin=(int)(20*GetInstance().m_fScreenScaleWidth);
							pParams.bottomMargin=(int)(32*GetInstance().m_fScreenScaleHeight);
							m_pShowWallet[i].setLayoutParams(pParams);
						}
					}
					m_pShowWallet[i].setTextSize(16.00f);
					m_pShowWallet[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_diamond_unclaimed.png"));
					m_pShowWallet[i].setWidth((int)(49*GetInstance().m_fScreenScaleWidth));
					m_pShowWallet[i].setHeight((int)(40*GetInstance().m_fScreenScaleHeight));
					m_pShowWallet[i].setVisibility(View.VISIBLE);
				}
			}
			
			InitShowTimeMenu();
 		}
	}

	/**
	 * Fills the power-up gauge one step per call, but only while the player has at least one item
	 * for the level. For example, starting from 0, three calls show images 1, 2 and 3. At 3 the
	 * effect starts, the marker view appears and sound 89 plays. Further calls do nothing until a
	 * click moves the state to 4. After that, two more calls give 5 and then wrap to 0.
	 */
	public void ChangeBloodInPowerUp(){
		if(GetInstance().GetDataInfo().GetPlayerIsHaveItem()&&GetInstance().GetDataInfo().GetItemCountByOnLeveL()>=1){
			//当前能增加的值。最高是：5
			if(m_nItemButtonState!=3){
				m_nItemButtonState++;
				if(m_nItemButtonState>5){
					m_nItemButtonState=0;
				}
				
				// Fresh params are built on each step. They align the gauge to the power-up
				// background's left and top, using the same 142x34 size and 18/19 margins that
				// InitMenu gave it.
				RelativeLayout.LayoutParams pParamss=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				if(pParamss!=null){
					pParamss.addRule(RelativeLayout.ALIGN_LEFT, m_pPowerUpBG.getId());
					pParamss.addRule(RelativeLayout.ALIGN_TOP, m_pPowerUpBG.getId());
					pParamss.width=(int)(142*GetInstance().m_fScreenScaleWidth);
					pParamss.height=(int)(34*GetInstance().m_fScreenScaleHeight);
					pParamss.leftMargin=(int)(18*GetInstance().m_fScreenScaleWidth);
					pParamss.topMargin=(int)(19*GetInstance().m_fScreenScaleHeight);
					
					m_pPowerUpBlood.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset(String.format("poweup_status_%d.png", m_nItemButtonState)));
					if(m_nItemButtonState==3){//满
						m_pUseItemEffect.SetStartAnimation(m_pPowerUpBlood);
						m_pPowerUpNextItem.setVisibility(View.VISIBLE);
						playSound(89);
					}
					// Applied after the image change, so the gauge keeps its position relative to
					// the background whichever image is shown.
					m_pPowerUpBlood.setLayoutParams(pParamss);
				}
			}
		}
	}
	
	
	/**
	 * Only the upper bound is checked, so callers must pass 0 or more. 7 and above give null.
	 */
	public BitmapDrawable GetBallBitmap(int nNo){
		if(nNo<7&&m_pBallBitmap[nNo]!=null){
			return m_pBallBitmap[nNo];
		}
		return null;
	}
	
	/**
	 * Returns the hidden 50x50 marker view, or null if it was not found in InitMenu.
	 */
	public View GetPowupItemPos(){
		if(m_pPowerUpNextItem!=null){
			return m_pPowerUpNextItem;
		}
		return null;
	}
	
	//开启时间
	public void StartCountDown(int nCardCount){
		long nTime=0;
		// Time grows by 15 s per card: 70 000 ms for 1 card up to 145 000 ms for 6 cards, or 70000
		// + 15000*(n-1). Any other value falls back to 70 s.
		switch (nCardCount) {
		case 1:
			nTime=70000;
			break;
		case 2:
			nTime=85000;
			break;
		case 3:
			nTime=100000;
			break;
		case 4:
			nTime=115000;
			break;
		case 5:
			nTime=130000;
			break;
		case 6:
			nTime=145000;
			break;
		default:
			nTime=70000;
			break;
		}
		// This only sets and shows the time. The clock does not tick until StartGameTime.
		SetGameTime(nTime);
	}
	
	//暂停游戏
	public void GamePause(){
		if(m_pGameCountDown!=null){
			m_pGameCountDown.GamePause();
		}
	}
	
	//继续游戏
	public void GameResume(){
		if(m_pGameCountDown!=null){
			m_pGameCountDown.GameResume();
		}
	}
	
	//设置游戏计时时间
	public void SetGameTime(long nGameTime){
		// The first call creates the timer with a 1000 ms tick. Later calls reuse the same
		// instance and only reset its stop time.
		if(m_pGameCountDown==null){
			m_pGameCountDown=new CountDownTimer_zyq(nGameTime, 1000);
		}else{
			m_pGameCountDown.SetStopTime(nGameTime);
		}
		// Binds the minute, tens and units digit views, plus the message to send when time runs
		// out.
		m_pGameCountDown.SetManyView(m_pShowTime[1], m_pShowTime[3], m_pShowTime[4], HandId.Handler_GameTimeOver);
		// Draws the starting time at once, so the digits are correct before start() is called.
		m_pGameCountDown.DealTimeShow(nGameTime);
	}
	
	//更新玩家道具列表的信息。
	public void UpdatePlayerItemCount(){
		if(m_pPowerUpItem!=null){
			m_pPowerUpItem.setText(String.format("%d", GetInstance().GetDataInfo().GetItemCountByOnLeveL()));
		}
	}
	
	//开始钱包时间。
	public void StartWalletTime(boolean bAddWallet){
		// With wallet time left, the label is shown and the timer started. The timer is built only
		// when the field is null, so an existing one keeps the duration it was created with. When
		// bAddWallet is true, the diamonds are marked as well. With no time left, the label is
		// hidden and the same end message the timer would send is posted at once.
		if(GetInstance().GetCurrentWalletTime()>0){
			m_pWalletTime.setVisibility(View.VISIBLE);
			if(m_pWalletDownTimer==null){
				m_pWalletDownTimer=new DownTimer(GetInstance().GetCurrentWalletTime(), 1000);
			}
			m_pWalletDownTimer.SetView(m_pWalletTime,HandId.Handler_WalletTimeOver,Color.WHITE);
			m_pWalletDownTimer.start();
			if(bAddWallet){
				addWalletOnMenu();
			}
		}else{
			m_pWalletTime.setVisibility(View.GONE);
			GetInstance().SendMessageToChangeMenu(HandId.Handler_WalletTimeOver);	// found over: ended as the timer's end does
		}
	}
	
	//开始游戏时间
	public void StartGameTime(){
		// There is no null check, so StartCountDown or SetGameTime must have run first to create
		// the timer.
		m_pGameCountDown.start();
	}
	
	//改变倒计时停留的时间。大于则自增。
	public void ChangeStopTimeInCountDown(int nMillisSecond){
		if(m_pGameCountDown!=null){
			if(nMillisSecond<0){
				//如果是小于0
				m_pDecSecondAnima.SetStartAnimation(m_pChangeTime);
			}else if(nMillisSecond>0){
				//如果是大于0
				m_pAddSecondAnima.SetStartAnimation(m_pChangeTime);
			}
			m_pGameCountDown.ChangeStopTime(nMillisSecond);
		}
	}
	
	//关闭计时器
	public void CancelCountDown(){
		if(m_pGameCountDown!=null){
			m_pGameCountDown.cancel();
		}
	}
	
	//获得当前的时间
	public long GetSurplusTime(){
		if(m_pGameCountDown!=null){
			return m_pGameCountDown.GetSurplusTime();
		}
		// With no timer yet, this reports 70000 ms, the same as the one-card or default game
		// length.
		return 70000;
	}
	
	//改变聚集牌的牌数显示。
	public void ChangeGatherCardCount(){
		m_pTextGather.setText(String.format("%d/6", GetInstance().GetDataInfo().GetCurrentGatherCardCount()));
	}
	
	//初始化进入到游戏状态
	public void StartBingoLeveL(){
		// Resets the bar for a new level: gauge state 0 with its empty image, the gather text, a
		// hidden ball and marker, and the item count. The wallet count is capped at 5 because
		// there are only five slots.
		m_pWalletTime.setVisibility(View.INVISIBLE);
		m_nItemButtonState=0;
		m_pPowerUpBlood.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("poweup_status_0.png"));
		m_pTextGather.setText(String.format("%d/6", GetInstance().GetDataInfo().GetCurrentGatherCardCount()));
		if(m_pBallofuse!=null){
			m_pBallofuse.setVisibility(View.GONE);
		}
		UpdatePlayerItemCount();
		m_pPowerUpNextItem.setVisibility(View.INVISIBLE);
		int nCount=GetInstance().GetDataInfo().GetWalletCount();
		if(nCount>5){
			nCount=5;
		}
		// The gold shown is 500 plus 5 per click, so 12 clicks show 560.
		m_pWallet_Gold.setText(String.format("%d", 500+GetInstance().GetDataInfo().GetPlayerClickCountInWalletTime()*5));
		// Restarts the wallet timer without adding diamonds. The loops below repaint the slots
		// directly.
		if(nCount>0){
			StartWalletTime(false);
		}
	
		int i=0;
		// With a count of 3, slots 0 to 2 get the larger claimed look and slots 3 and 4 the
		// unclaimed look. A count of 0 leaves all five unclaimed.
		for(i=0;i<nCount;i++){
			if(m_pShowWallet[i]!=null){
				m_pShowWallet[i].setTextSize(24.00f);
				m_pShowWallet[i].setVisibility(View.VISIBLE);
				m_pShowWallet[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_diamond_claimed.png"));
			}
		}
		
		for(i=nCount;i<5;i++){
			if(m_pShowWallet[i]!=null){
				m_pShowWallet[i].setTextSize(16.00f);
				m_pShowWallet[i].setVisibility(View.VISIBLE);
				m_pShowWallet[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_diamond_unclaimed.png"));
			}
		}
	}
	
	//在top上增加钻石的信息。
	public void addWalletOnMenu(){
		// Works only when m_nCurrentNetTime is positive. Otherwise the collect_error message is
		// shown and nothing changes.
		if(GetInstance().m_nCurrentNetTime>0){
			int nCount=GetInstance().GetDataInfo().GetWalletCount();
			if(nCount>5){
				nCount=5;
			}
			
			for(int i=0;i<nCount;i++){
				m_pShowWallet[i].setTextSize(24.00f);
				m_pShowWallet[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_diamond_claimed.png"));
			}
			// The fifth diamond fills the wallet. The open-wallet message is sent, the gold goes
			// back to 500, and the wallet timer is cancelled and dropped so the next
			// StartWalletTime builds a new one from the current wallet time.
			if(nCount>4){
				//钱包满了执行下面的动作
				GetInstance().SendMessageToChangeMenu(HandId.Handler_OpenWalletOkMenu);
				m_pWallet_Gold.setText("500");
				m_pWalletDownTimer.cancel();
				m_pWalletDownTimer=null;
				m_pWalletTime.setVisibility(View.GONE);
			}
		}else{
			GetInstance().ShowMessageInfo(R.string.collect_error);
		}
	}
	
	//关闭钱包
	public void CloseWallet(){
		// Repaints all five slots as unclaimed. The wallet timer and gold text are left as they
		// are.
		for(int i=0;i<5;i++){
			m_pShowWallet[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_diamond_unclaimed.png"));
			m_pShowWallet[i].setTextSize(16.00f);
		}
	}
	
	//改变钱包金钱的数量显示
	public void ChangeWalletGold(){
		// The click bonus is shown only while the player's wallet time is positive. Otherwise the
		// base 500 is shown.
		if(m_pWallet_Gold!=null&&GetInstance().GetDataInfo().GetPlayerWalletTime()>0){
			m_pWallet_Gold.setText(String.format("%d",500+GetInstance().GetDataInfo().GetPlayerClickCountInWalletTime()*5));
		}else{
			m_pWallet_Gold.setText("500");
		}
	}
	
	//改变当前显示的球
	public int ChangeShowBingoValues(){
		// A value of -1 or below means no ball is left. The menu is then flagged to close and the
		// main-menu message is sent. The value is returned either way.
		int nValues=GetInstance().GetDataInfo().GetBingoValuesInList();
		if(nValues>-1){
			m_pBallofuse.setText(String.format("%d", nValues));
			// The column is (n-1)/15, so 1 to 15 gives 0, 16 to 30 gives 1, and 61 to 75 gives 4.
			// A value of 0 also gives 0, because Java integer division truncates toward zero.
			m_pBallofuse.setBackgroundDrawable(m_pBallBitmap[(nValues-1)/15]);
			m_pBallofuse.setVisibility(View.VISIBLE);
			m_pShowBall.StartAnima(m_pBallofuse,-1);
			//声音的处理
			playSound(nValues-1);
		}else{
			m_bCloseMenu=true;
			GetInstance().SendMessageToChangeMenu(HandId.Handler_GotoMainMenu);
		}
		
		return nValues;
	}
	
	//显示系统抽奖的球
	public void ShowBingoQuit(){
		if(m_pBallQuit!=null&&m_pBallofuse!=null){
			// Starts the translate animation on the ball view and passes it
			// Handler_BallQuitInGaming.
			m_pBallQuit.StartAnima(m_pBallofuse,HandId.Handler_BallQuitInGaming);
		}
	}
	
	//当点击主界面的button时候，处理事件。
	@Override
	public boolean onClickInMenu(View v) {
		// The power-up press is taken only when the gauge is full (state 3) and an item is left.
		// It moves the state to 4, stops the effect, swaps the image, hides the marker, sends
		// Handler_AddItemInLeveL and plays sound 90. The back button sends Handler_SelectCard. The
		// method returns true only when one of these two branches ran.
		boolean bIsClick=false;
		if(m_pPowerUpButton!=null&&m_pPowerUpButton==v&&m_nItemButtonState==3&&GetInstance().GetDataInfo().GetItemCountByOnLeveL()>0){
			m_nItemButtonState=4;
			m_pUseItemEffect.StopAnimation();
			m_pPowerUpBlood.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset(String.format("poweup_status_%d.png", m_nItemButtonState)));
			m_pPowerUpNextItem.setVisibility(View.INVISIBLE);
			GetInstance().SendMessageToChangeMenu(HandId.Handler_AddItemInLeveL);
			playSound(90);
			bIsClick=true;
		}else if(m_pBackMenuButton!=null&&m_pBackMenuButton==v){
			//点击返回到主页面的按钮
			GetInstance().SendMessageToChangeMenu(HandId.Handler_SelectCard);
			bIsClick=true;
		}
		return bIsClick;
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		// No keys are handled here.
		return false;
	}

	@Override
	//处理改变菜单的信息。
	public boolean DealChangeMenuInfo(Message msg) {
		// No change-menu messages are handled here.
		return false;
	}
	
	@Override
	//在显示不显示上加上判断。
	public void setVisibility(int nVisibility) {
		super.setVisibility(nVisibility);
		// Hiding the bar cancels and drops the wallet timer, so the next StartWalletTime creates a
		// fresh one. The game countdown is not touched.
		if(nVisibility!= View.VISIBLE){
			if(m_pWalletDownTimer!=null){
				m_pWalletDownTimer.cancel();
				m_pWalletDownTimer=null;
			}
		}
	}
}

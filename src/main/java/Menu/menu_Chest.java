/*
 * Runs a treasure-chest screen in which the player spends a key to open a chest and gets one
 * random reward. InitMenu lays out scaled views and reads the stored box count. A click on the
 * use-key button consumes a key through the data info, decrements m_nChectCount and starts the
 * opening animation with a timer. DealChangeMenuInfo then advances three steps by handler id: it
 * picks and shows the reward, flies its icon to a target view, and applies the reward to player
 * data. m_pAddType carries the chosen reward across those steps, and the target views must be
 * supplied through SetItemMoveEndPos before the fly step runs.
 */
package Menu;

import CalviBex.ChestlightEffect;
import CalviBex.DealHandler.HandId;
import CalviBex.DealHandler.ItemType;
import CalviBex.DownTimer;
import CalviBex.ItemMoveFromPowerup;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.BingoActivity;
import com.elrevia.bingo.R;

import java.util.Random;

/**
 * Holds the views and counters of the chest menu. All sizes and margins are design pixels
 * multiplied by the screen scale factors; for example, a 162 x 69 button at a scale of 1.5 becomes
 * 243 x 103, because 103.5 is truncated by the int cast.
 */
public class menu_Chest extends BaseMenu {	
	Button			m_pUseKeyButton = null;
	Button			m_pQuitButton = null;
	TextView		m_pShowBoxCount = null;
	TextView		m_pShowKeyCount = null;
	TextView		m_pBackGround = null;
	TextView		m_pEffect_Box = null;
	TextView		m_pEffect_Light = null;
	/**
	 * Number of chests still openable in this session. It drops once per successful key use and is
	 * checked after each reward to decide whether the menu closes.
	 */
	int				m_nChectCount = 0;
	int				m_nAddCoin = 0;
	int				m_nAddGold = 0;
	int				m_nAddXp= 0;
	int				m_nAddItem = 0;
	int				m_nAddKey = 0;
	
	ChestlightEffect	m_pLightEffect = null;
	TextView		m_pShowDightGround = null;
	TextView		m_pShowAddPlus = null;
	/**
	 * Three digit slots for the reward amount, filled left to right by SetShowDight. That is
	 * enough for every amount rolled here, the largest being 200.
	 */
	TextView		m_pShowAddDight[] = new TextView[3];
	TextView		m_pShowAdd = null;
	TextView		m_pMoveAdd = null;
	TextView		m_pCoin = null;
	TextView		m_pGold = null;
	TextView		m_pPlayCount = null;
	TextView		m_pItem = null;
	TextView		m_pKey = null;
	
	/**
	 * Index of the rolled reward, 0 to 11. It is set in StartAddItemToPlayerByChest and read again
	 * by StartMove and the move-over handler; it is -1 until the first roll.
	 */
	int				m_pAddType = -1;
	ItemMoveFromPowerup		m_pItemMoveEffect = null;
	
	/**
	 * If the menu_chest layout is not found, InitMenu skips all setup and the view fields stay
	 * null.
	 */
	public menu_Chest(Context pContext) {
		m_pContext = pContext;
		
		InitMenu();
	}
	
	@Override
	void playSound(int index) {
		BingoActivity.playSound(index);
	}
	
	/**
	 * Resets the screen for a new session with nCount chests. It shows the background and both
	 * buttons, hides the chest and light effects and the reward overlay, and writes nCount into
	 * both counters.
	 */
	public void InitBoxCount(int nCount) {
		m_nChectCount = nCount;
		
		m_pBackGround.setVisibility(View.VISIBLE);
		m_pShowBoxCount.setText(String.format("%d", m_nChectCount));
		m_pShowKeyCount.setText(String.format("%d", m_nChectCount));
		m_pUseKeyButton.setVisibility(View.VISIBLE);
		m_pQuitButton.setVisibility(View.VISIBLE);
		m_pEffect_Box.setVisibility(View.INVISIBLE);
		m_pEffect_Light.setVisibility(View.INVISIBLE);
		
		CloseAddItemToPlayerMenu();
	}
	
	/**
	 * Looks up and sizes the reward overlay: the large icon, its moving copy, the number
	 * background, the plus sign and three digit slots. Each gets a placeholder image, and all are
	 * hidden at the end.
	 */
	void InitAddItemToPlayerMenu() {
		m_pShowAdd = (TextView)GetInstance().findViewById(R.id.chest_add);
		if( m_pShowAdd != null ) {
			m_pShowAdd.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("icontreasure_xp.png"));
			m_pShowAdd.setWidth((int)(GetInstance().m_fScreenScaleWidth * 80.0f));
			m_pShowAdd.setHeight((int)(GetInstance().m_fScreenScaleHeight * 80.0f));
		}
		
		m_pMoveAdd = (TextView)GetInstance().findViewById(R.id.chest_move_add);
		if( m_pMoveAdd != null ) {
			m_pMoveAdd.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("icontreasure_xp.png"));
			m_pMoveAdd.setWidth((int)(GetInstance().m_fScreenScaleWidth * 80.0f));
			m_pMoveAdd.setHeight((int)(GetInstance().m_fScreenScaleHeight * 80.0f));
		}

		m_pShowDightGround= (TextView)GetInstance().findViewById(R.id.chest_add_dightground);
		if( m_pShowDightGround != null ) {
			m_pShowDightGround.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("numbertreasure_bg.png"));
			m_pShowDightGround.setWidth((int)(89.0f * GetInstance().m_fScreenScaleWidth));
			m_pShowDightGround.setHeight((int)(43.0f * GetInstance().m_fScreenScaleHeight));

			RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pShowDightGround.getLayoutParams();
			if( pParams != null ) {
				// The margin is added to rather than assigned, so it builds on the value from the
				// layout XML; a second call would shift the view another 50 scaled pixels.
				pParams.topMargin += 50.0f * GetInstance().m_fScreenScaleHeight;
				m_pShowDightGround.setLayoutParams(pParams);
			}
		}

		m_pShowAddPlus = (TextView)GetInstance().findViewById(R.id.chest_add_plus);
		if( m_pShowAddPlus != null ) {
			// The index argument 10 is used for the plus sign, while the digit slots receive 0 to
			// 9 from SetShowDight; both pass 24 and 25 as the size arguments.
			m_pShowAddPlus.setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("numbertreasure.png", 10, 24, 25));
			m_pShowAddPlus.setWidth((int)(GetInstance().m_fScreenScaleWidth * 24.0f));
			m_pShowAddPlus.setHeight((int)(GetInstance().m_fScreenScaleHeight * 25.0f));

			RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pShowAddPlus.getLayoutParams();
			if( pParams != null ) {
				pParams.leftMargin += 20.0f * GetInstance().m_fScreenScaleWidth;
				m_pShowAddPlus.setLayoutParams(pParams);
			}
		}

		for(int i = 0; i < 3; i++) {
			// Relies on chest_add_dight0, 1 and 2 having consecutive generated ids, so dight0 + i
			// reaches each slot.
			m_pShowAddDight[i] = (TextView)GetInstance().findViewById(R.id.chest_add_dight0 + i);
			if( m_pShowAddDight[i] != null ) {
				m_pShowAddDight[i].setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("numbertreasure.png", 0, 24, 25));
				m_pShowAddDight[i].setWidth((int)(GetInstance().m_fScreenScaleWidth * 24.0f));
				m_pShowAddDight[i].setHeight((int)(GetInstance().m_fScreenScaleHeight * 25.0f));
			}
		}
		
		CloseAddItemToPlayerMenu();
	}
	
	/**
	 * Hides the overlay without null checks, so it may only run after InitAddItemToPlayerMenu has
	 * found every overlay view. It also hides digit slots left visible by an earlier, longer
	 * amount.
	 */
	void CloseAddItemToPlayerMenu() {
		m_pShowAdd.setVisibility(View.INVISIBLE);
		m_pMoveAdd.setVisibility(View.INVISIBLE);
		m_pShowDightGround.setVisibility(View.INVISIBLE);
		m_pShowAddPlus.setVisibility(View.INVISIBLE);

		for(int i = 0; i < 3; i++) {
			m_pShowAddDight[i].setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void InitMenu() {
		// Each view is looked up and configured only if found. InitAddItemToPlayerMenu runs last,
		// inside the same check on the menu layout.
		m_pMenuLayout = (RelativeLayout)GetInstance().findViewById(R.id.menu_chest);
		if( m_pMenuLayout != null ) {		
			m_pMenuLayout.setVisibility(View.VISIBLE);
						
			// Both effect helpers are created once per menu and reused for every chest opened.
			m_pItemMoveEffect = new ItemMoveFromPowerup(m_pContext);
			m_pLightEffect = new ChestlightEffect(m_pContext);
			
			m_pBackGround = (TextView)GetInstance().findViewById(R.id.chest_ground);
			if( m_pBackGround != null ) {
				m_pBackGround.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("banner_treasure.png"));
				m_pBackGround.setWidth((int)(480.0f * GetInstance().m_fScreenScaleWidth));
				m_pBackGround.setHeight((int)(353.0f * GetInstance().m_fScreenScaleHeight));
				m_pBackGround.setVisibility(View.VISIBLE);
			}
			
			m_pQuitButton = (Button)GetInstance().findViewById(R.id.menu_chest_quit);
			if( m_pQuitButton != null ) {
				m_pQuitButton.setBackgroundDrawable(GetInstance().SetButtonPic("btn_no_0.png", "btn_no_1.png"));
				m_pQuitButton.setWidth((int)(GetInstance().m_fScreenScaleWidth * 162.0f));
				m_pQuitButton.setHeight((int)(GetInstance().m_fScreenScaleHeight * 69.0f));
		        // Clicks go to the context, which must implement View.OnClickListener; otherwise
		        // this cast throws ClassCastException.
		        m_pQuitButton.setOnClickListener((View.OnClickListener) m_pContext);

		        RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pQuitButton.getLayoutParams();
		        if( pParams != null ) {
					pParams.rightMargin = (int)(240.0f * GetInstance().m_fScreenScaleWidth);
					pParams.bottomMargin = (int)(80.0f * GetInstance().m_fScreenScaleHeight);
					m_pQuitButton.setLayoutParams(pParams);
		        }

		        m_pQuitButton.setVisibility(View.VISIBLE);
			}
			
			m_pUseKeyButton = (Button)GetInstance().findViewById(R.id.menu_chest_ok);
			if( m_pUseKeyButton != null ) {
				m_pUseKeyButton.setBackgroundDrawable(GetInstance().SetButtonPic("btn_yes_0.png", "btn_yes_1.png"));
				m_pUseKeyButton.setWidth((int)(GetInstance().m_fScreenScaleWidth * 162.0f));
				m_pUseKeyButton.setHeight((int)(GetInstance().m_fScreenScaleHeight * 69.0f));
		        m_pUseKeyButton.setOnClickListener((View.OnClickListener) m_pContext);

		        RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pUseKeyButton.getLayoutParams();
		        if( pParams != null ) {
		        	pParams.rightMargin = (int)(10.0f * GetInstance().m_fScreenScaleWidth);
					m_pUseKeyButton.setLayoutParams(pParams);
		        }

		        m_pUseKeyButton.setVisibility(View.VISIBLE);
			}

			// The initial chest count comes from stored player data; InitBoxCount can replace it
			// later.
			m_nChectCount = GetInstance().GetDataInfo().GetPlayerAddItem_Box();			
			m_pShowBoxCount = (TextView)GetInstance().findViewById(R.id.player_box_count);
			if( m_pShowBoxCount != null ) {
				m_pShowBoxCount.setTextSize(16 * GetInstance().m_fScreenScaleWidth);
				m_pShowBoxCount.setText(String.format("%d", m_nChectCount));								

				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pShowBoxCount.getLayoutParams();
				if( pParams != null ) {
					pParams.topMargin = (int)(165.0f * GetInstance().m_fScreenScaleHeight);
					pParams.rightMargin = (int)(300.0f * GetInstance().m_fScreenScaleWidth);
					m_pShowBoxCount.setLayoutParams(pParams);
				}

				m_pShowBoxCount.setVisibility(View.VISIBLE);
			}
			
			m_pShowKeyCount = (TextView)GetInstance().findViewById(R.id.player_key_count);
			if( m_pShowKeyCount != null ) {
				m_pShowKeyCount.setTextSize(16 * GetInstance().m_fScreenScaleWidth);
				// Starts at "1" until InitBoxCount or a key use overwrites it with the chest
				// count.
				m_pShowKeyCount.setText("1");

				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pShowKeyCount.getLayoutParams();
				if( pParams != null ) {
					pParams.topMargin = (int)(20.0f * GetInstance().m_fScreenScaleHeight);
					pParams.leftMargin = (int)(320.0f * GetInstance().m_fScreenScaleWidth);
					m_pShowKeyCount.setLayoutParams(pParams);
				}
				
				m_pShowKeyCount.setVisibility(View.VISIBLE);
			}
			
			m_pEffect_Box= (TextView)GetInstance().findViewById(R.id.menu_chest_effect_box);
			if( m_pEffect_Box != null ) {
				m_pEffect_Box.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_chest.png"));
				
				// Stays hidden until StartOpenChestAnima shows it.
				m_pEffect_Box.setVisibility(View.INVISIBLE);
				m_pEffect_Box.setWidth((int)(250.0f * GetInstance().m_fScreenScaleWidth));
				m_pEffect_Box.setHeight((int)(299.0f * GetInstance().m_fScreenScaleHeight));

				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pEffect_Box.getLayoutParams();
				if( pParams != null ) {
					pParams.leftMargin = (int)(250.0f * GetInstance().m_fScreenScaleWidth);
					pParams.bottomMargin = (int)(20.0f * GetInstance().m_fScreenScaleHeight);
					m_pEffect_Box.setLayoutParams(pParams);
				}
			}
			
			m_pEffect_Light= (TextView)GetInstance().findViewById(R.id.menu_chest_effect_light);
			if( m_pEffect_Light != null ) {
				m_pEffect_Light.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("img_chest_bg.png"));
				m_pEffect_Light.setWidth((int)(462.0f * GetInstance().m_fScreenScaleWidth));
				m_pEffect_Light.setHeight((int)(257.0f * GetInstance().m_fScreenScaleHeight));

				RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams)m_pEffect_Light.getLayoutParams();
				if( pParams != null ) {
					pParams.leftMargin = (int)(160.0f * GetInstance().m_fScreenScaleWidth);
					pParams.bottomMargin = (int)(120.0f * GetInstance().m_fScreenScaleHeight);
					m_pEffect_Light.setLayoutParams(pParams);
				}
				
				m_pEffect_Light.setVisibility(View.INVISIBLE);
			}
			
			InitAddItemToPlayerMenu();
		}
	}
	
	/**
	 * Handles the two buttons only while both this menu and its layout are visible. Quit closes
	 * the menu and returns true. A successful key use starts the animation and returns false. If
	 * no chest remains or PlayerUseItem refuses the key, nothing changes and true is returned.
	 */
	@Override
	public boolean onClickInMenu(View pView) {
		boolean bDeal = false;
		if( GetVisibility() == View.VISIBLE ) {
			if( (m_pMenuLayout == null) || (m_pMenuLayout.getVisibility() == View.VISIBLE) ) {
				if( (m_pQuitButton != null ) && ( m_pQuitButton == pView) ) {
					m_bCloseMenu = true;
					setVisibility(View.GONE);
					
					// Sends Handler_CloseChest through GetInstance(), the same message sent when
					// the last chest's reward has been applied.
					GetInstance().SendMessageToChangeMenu(HandId.Handler_CloseChest);
					
					bDeal = true;
				} else if( (m_pUseKeyButton != null) && (m_pUseKeyButton == pView) ) {
					if( m_nChectCount > 0 ) {
						// The count drops only when the data layer accepts the key, so a refused
						// key leaves this counter and both displays unchanged.
						if( GetInstance().GetDataInfo().PlayerUseItem(ItemType.Item_BoxKey) ) {
							m_nChectCount--;
							
							m_pShowBoxCount.setText(String.format("%d", m_nChectCount));
							m_pShowKeyCount.setText(String.format("%d", m_nChectCount));
							
							StartOpenChestAnima();
						} else {
							bDeal = true;
						}
					} else {
						bDeal = true;
					}
				}				
			}
		}
		
		return bDeal;
	}

	
	/**
	 * Starts the opening stage: shows the chest image, animates the light view and starts a timer
	 * tagged Handler_ChestEffectTimeOver. DealChangeMenuInfo uses that message to stop the light
	 * and roll the reward.
	 */
	void StartOpenChestAnima() {
		playSound(87);
		
		m_pEffect_Box.setVisibility(View.VISIBLE);

		m_pLightEffect.StartAnima(m_pEffect_Light);
		
		DownTimer pTimer = new DownTimer(3000, 3000);
		pTimer.SetView(null, HandId.Handler_ChestEffectTimeOver, -1);
		pTimer.start();		

		// The background and both buttons go GONE, so the player cannot press use-key or quit
		// again until DealChangeMenuInfo restores them after the reward.
		m_pBackGround.setVisibility(View.GONE);
		m_pUseKeyButton.setVisibility(View.GONE);
		m_pQuitButton.setVisibility(View.GONE);
	}
	
	/**
	 * Writes nNo into the digit slots, most significant digit first. For 120, slot0 = 120 / 100 =
	 * 1, slot1 = (120 % 100) / 10 = 2 and slot2 = 120 % 10 = 0. For 50, only slot0 = 5 and slot1 =
	 * 0 are set, and for 1, only slot0. Slots not written keep their earlier state, which
	 * CloseAddItemToPlayerMenu hides between rounds.
	 */
	void SetShowDight(int nNo) {		
		if( nNo > 99 ) {
			m_pShowAddDight[0].setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("numbertreasure.png", nNo / 100, 24, 25));
			m_pShowAddDight[0].setVisibility(View.VISIBLE);

			m_pShowAddDight[1].setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("numbertreasure.png", (nNo % 100) / 10, 24, 25));
			m_pShowAddDight[1].setVisibility(View.VISIBLE);

			m_pShowAddDight[2].setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("numbertreasure.png", nNo % 10, 24, 25));
			m_pShowAddDight[2].setVisibility(View.VISIBLE);
		} else if( nNo > 9 ) {
			m_pShowAddDight[0].setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("numbertreasure.png", nNo / 10, 24, 25));
			m_pShowAddDight[0].setVisibility(View.VISIBLE);

			m_pShowAddDight[1].setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("numbertreasure.png", nNo % 10, 24, 25));
			m_pShowAddDight[1].setVisibility(View.VISIBLE);

		} else {
			m_pShowAddDight[0].setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("numbertreasure.png", nNo % 10, 24, 25));
			m_pShowAddDight[0].setVisibility(View.VISIBLE);
		}
	}
	
	void StartAddItemToPlayerByChest() {
		// A fresh Random seeded with the current time draws 0 to 11 with equal weight: five gold
		// amounts, two credit amounts, two key amounts, one power-up and two xp amounts. A chest
		// therefore gives gold with chance 5/12. Index 11 falls to the default branch.
		m_pAddType = (new Random(System.currentTimeMillis()).nextInt(12));

		// Each amount shown here must match the amount applied in the Handler_ChestItemMoveOver
		// branch of DealChangeMenuInfo, which switches on the same index.
		switch( m_pAddType ) {
		case 0:
			SetShowDight(50);
			m_pShowAdd.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("icontreasure_gold.png"));
			m_pShowAdd.setVisibility(View.VISIBLE);
			break;
		case 1:
			SetShowDight(80);
			m_pShowAdd.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("icontreasure_gold.png"));
			m_pShowAdd.setVisibility(View.VISIBLE);
			break;
		case 2:
			SetShowDight(120);
			m_pShowAdd.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("icontreasure_gold.png"));
			m_pShowAdd.setVisibility(View.VISIBLE);
			break;
		case 3:
			SetShowDight(150);
			m_pShowAdd.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("icontreasure_gold.png"));
			m_pShowAdd.setVisibility(View.VISIBLE);
			break;
		case 4:
			SetShowDight(200);
			m_pShowAdd.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("icontreasure_gold.png"));
			m_pShowAdd.setVisibility(View.VISIBLE);
			break;
		case 5:
			SetShowDight(1);
			m_pShowAdd.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("icontreasure_credit.png"));
			m_pShowAdd.setVisibility(View.VISIBLE);
			break;
		case 6:
			SetShowDight(2);
			m_pShowAdd.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("icontreasure_credit.png"));
			m_pShowAdd.setVisibility(View.VISIBLE);
			break;
		case 7:
			SetShowDight(1);
			m_pShowAdd.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("icontreasure_key.png"));
			m_pShowAdd.setVisibility(View.VISIBLE);
			break;
		case 8:
			SetShowDight(2);
			m_pShowAdd.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("icontreasure_key.png"));
			m_pShowAdd.setVisibility(View.VISIBLE);
			break;
		case 9:
			SetShowDight(1);
			m_pShowAdd.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("icontreasure_powerup.png"));
			m_pShowAdd.setVisibility(View.VISIBLE);
			break;
		case 10:
			SetShowDight(10);
			m_pShowAdd.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("icontreasure_xp.png"));
			m_pShowAdd.setVisibility(View.VISIBLE);
			break;
		default:
			SetShowDight(20);
			m_pShowAdd.setBackgroundDrawable(GetInstance().GetBitmapDrawableFromAsset("icontreasure_xp.png"));
			m_pShowAdd.setVisibility(View.VISIBLE);
			break;
		}

		m_pShowDightGround.setVisibility(View.VISIBLE);		
		m_pShowAddPlus.setVisibility(View.VISIBLE);
		
		// The moving copy takes the same drawable as the large icon, so the item that flies
		// matches the reward rolled above.
		m_pMoveAdd.setBackgroundDrawable(m_pShowAdd.getBackground());
		
		// This timer's Handler_ChestStartItemMove message triggers StartMove; until then the
		// reward stays on display.
		DownTimer pTimer = new DownTimer(3000, 3000);
		pTimer.SetView(null, HandId.Handler_ChestStartItemMove, -1);
		pTimer.start();		
	}
	
	/**
	 * Stores the destination views for each kind of reward. StartMove reads them, so they should
	 * be set before the first chest finishes its display stage.
	 */
	public void SetItemMoveEndPos(TextView pCoin, TextView pGold, TextView pPlayCount, TextView pItem, TextView pKey) {
		m_pCoin = pCoin;
		m_pGold = pGold;
		m_pPlayCount = pPlayCount;
		m_pItem = pItem;
		m_pKey = pKey;
	}
	
	void StartMove() {
		TextView pEnd;
		
		// Maps the reward index to its destination: 0 to 4 go to gold, 5 and 6 to coin, 7 and 8 to
		// key, 9 to item, and 10 and 11 to the play count view.
		switch( m_pAddType ) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			pEnd = m_pGold;
			break;
		case 5:
		case 6:
			pEnd = m_pCoin;
			break;
		case 7:
		case 8:
			pEnd = m_pKey;
			break;
		case 9:
			pEnd = m_pItem;
			break;
		default:
			pEnd = m_pPlayCount;
			break;
		}
				
		// The move reports completion as Handler_ChestItemMoveOver, and that handler applies the
		// reward.
		m_pItemMoveEffect.StartAnima(m_pMoveAdd, pEnd, HandId.Handler_ChestItemMoveOver, -1);
		
		m_pShowDightGround.setText("");
		
		playSound(90);
	}
	
	/**
	 * Consumes the back key while visible by marking the menu for closing and playing a sound.
	 * Unlike quit, it sends no close message itself.
	 */
	@Override
	public boolean onKeyDown(int nKeyCode) {
		boolean bDeal = false;
		if( GetVisibility() == View.VISIBLE ) {
			if( (m_pMenuLayout == null) || (m_pMenuLayout.getVisibility() == View.VISIBLE) ) {
				if( nKeyCode == KeyEvent.KEYCODE_BACK ) {
					m_bCloseMenu = true;
					
					playSound(75);					

					bDeal = true;
				}
			}
		}
		
		return bDeal;
	}

	/**
	 * Advances the chest sequence on handler ids that arrive in arg1, in order: effect time-over,
	 * start item move, item move over. While the menu or its layout is hidden, messages are
	 * ignored and false is returned.
	 */
	@Override
	public boolean DealChangeMenuInfo(Message pMessage) {
		boolean bDeal = false;
		if( GetVisibility() == View.VISIBLE ) {
			if( (m_pMenuLayout == null) || (m_pMenuLayout.getVisibility() == View.VISIBLE) ) {
				if( pMessage.arg1 == HandId.Handler_ChestEffectTimeOver ) {
					// The light animation stops before the reward appears.
					m_pLightEffect.StopAnima();
					StartAddItemToPlayerByChest();
					
					bDeal = true;
				} else if( pMessage.arg1 == HandId.Handler_ChestStartItemMove ) {
					StartMove();
					
					bDeal = true;
				} else if( pMessage.arg1 == HandId.Handler_ChestItemMoveOver ) {
					// The moving copy is cleared and removed before the reward is written to
					// player data.
					m_pMoveAdd.clearAnimation();
					m_pMoveAdd.setVisibility(View.GONE);
					
					switch( m_pAddType ) {
					case 0:
						GetInstance().GetDataInfo().ChangePlayerGold(50);
						break;
					case 1:
						GetInstance().GetDataInfo().ChangePlayerGold(80);
						break;
					case 2:
						GetInstance().GetDataInfo().ChangePlayerGold(120);
						break;
					case 3:
						GetInstance().GetDataInfo().ChangePlayerGold(150);
						break;
					case 4:
						GetInstance().GetDataInfo().ChangePlayerGold(200);
						break;
					case 5:
						GetInstance().GetDataInfo().ChangePlayerChip(1);
						break;
					case 6:
						GetInstance().GetDataInfo().ChangePlayerChip(2);
						break;
					case 7:
						GetInstance().GetDataInfo().AddItemToPlayer(ItemType.Item_BoxKey, 1);
						break;
					case 8:
						GetInstance().GetDataInfo().AddItemToPlayer(ItemType.Item_BoxKey, 2);
						break;
					case 9:
						// The power-up reward grants one item of the type returned by
						// GetMinItemTypeInPlayer.
						GetInstance().GetDataInfo().AddItemToPlayer(GetInstance().GetDataInfo().GetMinItemTypeInPlayer(), 1);			
						break;
					case 10:
						GetInstance().GetDataInfo().ChangePlayerXp(10);
						break;
					default:
						GetInstance().GetDataInfo().ChangePlayerXp(20);
						break;
					}
					
					// Requests a refresh of the player data display after the change above.
					GetInstance().SendMessageToChangeMenu(HandId.Handler_UpdatePlayerData);					
					
					// With no chests left, the menu closes. Otherwise the screen returns to the
					// open-or-quit state with the updated count, as InitBoxCount does, but with
					// the effect views set GONE instead of INVISIBLE.
					if( m_nChectCount < 1 ) {
						m_bCloseMenu = true;
						setVisibility(View.GONE);
						
						GetInstance().SendMessageToChangeMenu(HandId.Handler_CloseChest);
					} else {
						CloseAddItemToPlayerMenu();
						
						m_pEffect_Box.setVisibility(View.GONE);
						m_pEffect_Light.setVisibility(View.GONE);
						m_pBackGround.setVisibility(View.VISIBLE);
						m_pUseKeyButton.setVisibility(View.VISIBLE);
						m_pQuitButton.setVisibility(View.VISIBLE);
						
						m_pShowBoxCount.setText(String.format("%d", m_nChectCount));
						m_pShowKeyCount.setText(String.format("%d", m_nChectCount));
					}
					
					bDeal = true;
				}
			}			
		}
		
		return bDeal;
	}
}

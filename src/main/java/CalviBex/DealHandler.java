/*
 * Wraps an Android Handler so callers can post messages that carry up to three int values, and
 * defines two sets of int codes, HandId and ItemType. Each send method builds a fresh Message,
 * fills arg1, then arg2 and what as needed, and queues it on the wrapped handler. What the codes
 * mean is left to whoever handles the messages. With a null handler each send is skipped without
 * error.
 */
package CalviBex;

import android.os.Handler;
import android.os.Message;

public class DealHandler {
    /**
     * Target for every message; it may be null, in which case all three send methods do nothing.
     */
    Handler handler = null;

    public DealHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Sends a single code in arg1, queued on the wrapped handler's looper for later handling
     * rather than run now.
     */
    public void SendMessageToChangeMenu(int arg1) {
        if (handler != null) {
            // A new Message is created for each send; fields not set keep their default of 0, so
            // here arg2 and what are both 0.
            Message msg = new Message();
            msg.arg1 = arg1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Sends two values, arg1 and arg2, for a receiver that needs a parameter beside the code.
     */
    public void SendMessageToChangeMenuByParams(int arg1, int arg2) {
        if (handler != null) {
            Message msg = new Message();
            msg.arg1 = arg1;
            // what stays 0 here as well, so a receiver sees the same what for this call and for
            // the single-value one.
            msg.arg2 = arg2;
            handler.sendMessage(msg);
        }
    }

    public void SendMessageToChangeMenuByThreeParams(int arg1, int arg2, int nIndex) {
        if (handler != null) {
            Message msg = new Message();
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            // The third value goes into what; a receiver that branches on what will see nIndex
            // here, while the other two methods leave it 0.
            msg.what = nIndex;
            handler.sendMessage(msg);
        }
    }

    /**
     * The codes are plain ints, so any of them can be put straight into a Message int field.
     */
    public static final class HandId {
        /**
         * Values run from 1 to 65 without gaps or repeats, and none is 0, the default of an unset
         * Message field.
         */
        public static final int Handler_AddItemInTapjoy = 1;                // 在tapjoy界面收到消息后增加老虎机
        public static final int Handler_UpdateInfoInShop = 2;                // 处理商店信息更新
        public static final int Handler_GetFreeChip = 3;                        // 得到了免费币
        public static final int Handler_EnterGame = 4;                        // 进入游戏的界面
        public static final int Handler_BallQuitInGaming = 5;                // 在游戏中出现的球不出来了
        public static final int Handler_NoNet = 6;                            // 无法连接到网络
        public static final int Handler_StartFreeChipTime = 7;                // 启动免费筹码使用时间
        public static final int Handler_MessageInfoInShop = 8;                // 信息商店的结果
        public static final int Handler_GotoMainMenu = 9;                    // 回到主菜单界面
        public static final int Handler_ItemMoveDown = 10;                    // 向下移动一个Item
        public static final int Handler_GetItem = 11;                        // 得到一个Item
        public static final int Handler_StartLeveL = 12;                    // 当选中等级后启动等级完事启动第二阶段
        public static final int Handler_StartLeveLDownCount = 13;
        public static final int Handler_SetWalletTime = 14;                // 启动钱包启动时间
        public static final int Handler_GameTimeOver = 15;                    // 游戏结果OK，进行设定Item
        public static final int Handler_SetBallOnLeveL = 16;
        public static final int Handler_UpLoadError = 17;                    //发事件失败
        public static final int Handler_MainSendMail = 18;
        public static final int Handler_GameLeveLUpGrade = 19;            //游戏等级升级
        public static final int Handler_ExitGame = 20;            //退出游戏
        public static final int Handler_ChangeVoice = 21;            //设置声音
        public static final int Handler_PauseMusic = 22;            //设置声音
        public static final int Handler_ChangeMusic = 23;            //设置声音
        public static final int Handler_AddChips = 24;                //给筹码
        public static final int Handler_EnterTapjoy = 25;                //进入免费货币界面
        public static final int Handler_PayPalSucces = 26;
        public static final int Handler_PayPalfailure = 27;
        public static final int Handler_PayPalClick = 28;
        public static final int Handler_CheckoutSuccess = 29;
        public static final int Handler_GoogleCheckOutClick = 30;
        public static final int Handler_CloseGoogleCheckOut = 31;
        public static final int Handler_LeveLGradeStart = 32;
        public static final int Handler_LeveLGradeOver = 33;
        public static final int Handler_GotoComment = 34;
        public static final int Handler_ShowComment = 35;
        public static final int Handler_AddGameTime = 36;
        public static final int Handler_Item_Bingo = 37;
        public static final int Handler_Item_Wallet = 38;
        public static final int Handler_AddWalletGold = 39;
        public static final int Handler_StartWallet = 40;
        public static final int Handler_settlementpanelStart = 41;
        public static final int Handler_settlementpanelUpdate = 42;
        public static final int Handler_OpenWalletOkMenu = 43;
        public static final int Handler_AddItemInLeveL = 44;
        public static final int Handler_SelectCard = 45;                //判断当前连线
        public static final int Handler_SettlementPanel = 46;            //结算面板的开始
        public static final int Handler_OverAddGameTime = 47;
        public static final int Handler_ShowBoxMenu = 48;
        public static final int Handler_ChestEffectTimeOver = 49;
        public static final int Handler_ChestStartItemMove = 50;
        public static final int Handler_ChestItemMoveOver = 51;
        public static final int Handler_CloseChest = 52;
        public static final int Handler_UpdatePlayerData = 53;
        public static final int Handler_AddNewCardInBingo = 54;
        public static final int Handler_PayTable = 55;
        public static final int Handler_SendInvite = 56;
        public static final int Handler_MenuExitGame = 57;
        public static final int Handler_BingoComment = 58;
        public static final int Handler_MenuDailyBonus = 59;
        public static final int Handler_MenuOpenShop = 60;
        public static final int Handler_VideoPoker = 61;
        public static final int Handler_ChangeBingoCard = 62;
        public static final int Handler_WalletTimeOver = 63;
        public static final int Handler_AmazonClick = 64;
        public static final int Handler_Direct_EnterGame = 65;
    }

    /**
     * @description 枚举Item的品质
     */
    public static final class ItemType {
        /**
         * Item kinds run from 1 to 14 with no repeats; the same numbers also occur in HandId, so a
         * bare int does not tell which set it belongs to.
         */
        public static final int Item_AddXp = 1;                // XP
        public static final int Item_Payout2 = 2;
        public static final int Item_Box = 3;                    // 宝箱
        public static final int Item_Coin = 4;
        public static final int Item_Gold = 5;
        public static final int Item_AddTime = 6;
        public static final int Item_Free1 = 7;
        public static final int Item_Free2 = 8;                // timerPowerup
        public static final int Item_Free3 = 9;                // powerWedge
        public static final int Item_Free4 = 10;                // CreditPowerup
        public static final int Item_Bingo = 11;
        public static final int Item_Wallet = 12;
        public static final int Item_CollectCard = 13;
        public static final int Item_BoxKey = 14;            // boxKey
    }
}

package DataInfo;

class GetItemInLeveL{
	public int nChip = 0;//籌碼
	public int nGold = 0;//金幣
	public int nXp = 0;//经验值
	public int nBox = 0;//宝箱
	public int nPayout2 = 0;//2倍收益值
	public int nGamingCount = 0;//遊戲場次數
	GetItemInLeveL(){
	}
	public void Clean(){
		nChip = 0;//籌碼
		nGold = 0;//金幣
		nXp = 0;//经验值
		nBox = 0;//宝箱
		nGamingCount = 0;//遊戲場次數
	}
}

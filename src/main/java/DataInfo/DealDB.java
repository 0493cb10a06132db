/*
 * Opens the bingoTM database at schema version 1 and offers the handler's write methods without
 * the database argument, plus three readers. Each writer does nothing if the handler or database
 * is null. The readers return open cursors that the caller must close.
 */
package DataInfo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DealDB 
{
	  SQLiteDatabase m_pDataBase = null;
	  Bingo_SqliteOpenHandler m_pHandler = null;
	  
		public DealDB(Context context)
		{
			m_pHandler = new Bingo_SqliteOpenHandler(context,"bingoTM",null,1);
			// Opening it for writing runs onCreate when the database is first created, so the
			// tables exist once the constructor returns.
			m_pDataBase = m_pHandler.getWritableDatabase();
		}
		
	  public void UpdateBingoInfo(int nCount,int nChip, int nGold,long nLastGetNetTime,int nVoice,int nEffect)
	  {
		    if ( m_pHandler != null && m_pDataBase != null )
		    	m_pHandler.UpdateBingoInfo(m_pDataBase,nCount,nChip,nGold,nLastGetNetTime,nVoice,nEffect);
	  }
	  
	  public void UpdateBingoOtherInfo(long nWalltime,int nCount,long nDailytime,long nLastDaily)
	  {
		  if ( m_pHandler != null && m_pDataBase != null )
			  m_pHandler.UpdateBingoOtherInfo(m_pDataBase,nWalltime,nCount,nDailytime,nLastDaily);
	  }
	  
	  public void UpdateBingoGatherCardInfo(int nLeveL,int nCount)
	  {
		  if ( m_pHandler != null && m_pDataBase != null )
			  m_pHandler.UpdateBingoGatherCardInfo(m_pDataBase,nLeveL,nCount);
	  }
	  
	  public void UpdateBingoItemInfo(int nItemNo,int nCount)
	  {
		  if ( m_pHandler != null && m_pDataBase != null )
			  m_pHandler.UpdateBingoItemInfo(m_pDataBase,nItemNo,nCount);
	  }
	  
	  public Cursor GetBingoInfo()
	  {
		    String [] columns= { "PlayCount", "chip", "gold","lastNetTime","voice","voiceeffect","WallTime","WallCount","DailyBonustime","DailyLasttime"};
	  
		    // Picks only the newest row, since UpdateBingoInfo appends rather than updates; the
		    // cursor is empty before the first insert.
		    String strWhere="id=(select max(id) from bingoTM)";
		    
		    return m_pDataBase.query("bingoTM",columns,strWhere,null,null,null,null);
	  }

	  public Cursor GetGatherInfo()
	  {
		    String [] columns= { "LevelNo","Count"};
		    // Returns every level row, with no ORDER BY.
		    return m_pDataBase.query("bingoTM_Gather",columns,null,null,null,null,null);
	  }
	  
	  public Cursor GetItemInfo()
	  {
		    String [] columns= { "ItemNo","Count"};
		    return m_pDataBase.query("bingoTM_item",columns,null,null,null,null,null);
	  }
}

/*
 * Stores a bingo player's state in three SQLite tables through SQL strings built by concatenation.
 * The bingoTM table keeps a history of player rows: UpdateBingoInfo appends a row and trims to the
 * newest ten, while UpdateBingoOtherInfo edits only the newest row in place. The Gather and item
 * tables hold one Count per key, and their update methods choose between update and insert by
 * asking SelectDB. SelectDB fills, and then answers from, the in-memory key lists m_pGatherlist
 * and m_pItemList. Rows added to those tables by other means after a list is filled are not seen
 * by SelectDB.
 */
package DataInfo;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class Bingo_SqliteOpenHandler extends SQLiteOpenHelper
{
	/**
	 * Keys known to exist in bingoTM_Gather; once this list is non-empty, SelectDB answers from it
	 * without querying.
	 */
	ArrayList<Integer> m_pGatherlist = new ArrayList<Integer>();
	/**
	 * The same cache for the ItemNo keys of bingoTM_item.
	 */
	ArrayList<Integer> m_pItemList = new ArrayList<Integer>();
	// keeps the newest ten player rows
	static final String TRIM_SQL = "delete from bingoTM where id not in (select id from bingoTM order by id desc limit 10)";
		
	public Bingo_SqliteOpenHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) 
	{
		// Passes the database name, cursor factory and schema version straight to
		// SQLiteOpenHelper.
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		try
		{
			// "if not exists" lets this run on a file that already has the tables; any
			// SQLException is logged, not thrown.
			db.execSQL("create table if not exists 'bingoTM' (id INTEGER primary key AUTOINCREMENT,PlayCount INTEGER,chip INTEGER,gold INTEGER,lastNetTime INTEGER," +
					"voice INTEGER,voiceeffect INTEGER,WallTime INTEGER,WallCount INTEGER," +
					"DailyBonustime INTEGER,DailyLasttime INTEGER)");
			db.execSQL("create table if not exists 'bingoTM_Gather' (LevelNo INTEGER primary key,Count INTEGER)");
			db.execSQL("create table if not exists 'bingoTM_item' (ItemNo INTEGER primary key,Count INTEGER)");
			
			String [] columns= { "id"};
			Cursor pCursor= db.query("bingoTM",columns,null,null,null,null,null);
			// An empty table skips the count check; trimming happens only when bingoTM holds more
			// than ten rows.
			if(pCursor.moveToFirst())
			{
				if(pCursor.getCount()>10)
					db.execSQL(TRIM_SQL);
			}
			pCursor.close();
		}
		catch(SQLException e)
		{
			Log.e("Bingo_SqliteOpenHandler",e.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
	}
	
	//db=bingoTM 更新Player基本資料 nCount:玩的次數、nChip:目前持有金幣、nGold:目前持有鑽石數、nLastGetNetTime:最後得到免費金幣時間
	public void UpdateBingoInfo(SQLiteDatabase db,int nCount,int nChip, int nGold,long nLastGetNetTime,int nVoice,int nEffect)
	{
		String sql;
		try
		{
			// Every call inserts a new row instead of updating one; readers take the row with the
			// highest id as current. All values are numbers, so they go in unquoted. The other info
			// is carried over from the newest row, where UpdateBingoOtherInfo wrote it.
			sql = " insert into bingoTM (PlayCount,chip,gold,lastNetTime,voice,voiceeffect,WallTime,WallCount,DailyBonustime,DailyLasttime) select " ;
			sql += nCount;
			sql += ",";
			sql += nChip;
			sql += ",";
			sql += nGold;
			sql += ",";
			sql += nLastGetNetTime;
			sql += ",";
			sql += nVoice;
			sql += ",";
			sql += nEffect;
			// The one-row (select 0) left joined to the newest row makes the insert add exactly
			// one row even when bingoTM is empty, with the four carried columns then NULL.
			// Example: if the newest row has WallCount 3, the new row also gets 3.
			sql += ",WallTime,WallCount,DailyBonustime,DailyLasttime from (select 0) left join bingoTM on id = (select max(id) from bingoTM)";
			db.execSQL(sql);		
			// Runs after the insert so the new row is among the ten kept; with eleven rows, the
			// lowest id is deleted.
			db.execSQL(TRIM_SQL);
		}
		catch(SQLException e)
		{
			Log.e("Bingo_SqliteOpenHandler",e.toString());
		}
	}
	
	//更新BingoOtherInfo基本資料
	public void UpdateBingoOtherInfo(SQLiteDatabase db,long nWalltime,int nCount,long nDailytime,long nLastDaily)
	{
		try
		{
			String sql;
			sql = "update bingoTM set WallTime=" + nWalltime + ",WallCount=" + nCount + ",DailyBonustime=" + nDailytime + ",DailyLasttime=" + nLastDaily;
			// Only the newest row changes, and on an empty table nothing is written; later rows
			// get these values only through the copy in UpdateBingoInfo.
			sql += " where id = (select max(id) from bingoTM)";
			db.execSQL(sql);
		}
		catch(SQLException e)
		{
			Log.e("Bingo_SqliteOpenHandler",e.toString());
		}		
	}
	
	//db=bingoTM_Gather 更新GatherCard的基本資料
	public void UpdateBingoGatherCardInfo(SQLiteDatabase db,int nLeveL,int nCount)
	{
		String sql;
		try
		{
			// LevelNo is the primary key, so inserting a level that already exists would raise a
			// constraint error, which would be logged.
			if(SelectDB(db,"bingoTM_Gather","LevelNo",nLeveL))
			{
				sql = " update bingoTM_Gather set Count=";
				sql += nCount;
				sql += " where LevelNo=";
				sql += nLeveL;
				db.execSQL(sql);
			}
			else
			{
				sql = "insert into bingoTM_Gather values(" + nLeveL + "," + nCount + ")";
				db.execSQL(sql);
				// Keeps the cache in step so the next call for this level takes the update path.
				m_pGatherlist.add(nLeveL);
			}
		}
		catch(SQLException e)
		{
			Log.e("Bingo_SqliteOpenHandler",e.toString());
		}
	}
	
	//查詢資料表中是否已有該值,並快取已存在的編號
	boolean SelectDB(
	SQLiteDatabase db,
	String sTableName,
	String sColumn,
	int nValues
	)
	{
		String [] columns= { sColumn};
		
		// Records which cache the scan below fills (1 for Gather, 2 for item); any other table
		// name is scanned without caching.
		int nlistNo=0;
		boolean bResult = false;
		
		if(sTableName.compareTo("bingoTM_Gather")==0)
		{
			nlistNo=1;
			if(m_pGatherlist.size()>0)
			{
				// Once the cache holds anything, the table is not read again. Example: the table
				// holds levels 3 and 5 and the cache is empty; a call with 5 scans, caches [3, 5]
				// and returns true; a later call with 7 returns false from the cache alone.
				return m_pGatherlist.contains(nValues);
			}
		}
		else if(sTableName.compareTo("bingoTM_item")==0)
		{
			nlistNo=2;
			if(!m_pItemList.isEmpty())
			{
				return m_pItemList.contains(nValues);
			}
		}
		
		Cursor pCursor= db.query(sTableName,columns,null,null,null,null,null);
		if(pCursor!=null)
		{
			for(	pCursor.moveToFirst();
					pCursor.isAfterLast()==false;
					pCursor.moveToNext()	
				)
			{
				if(nlistNo==1)
					m_pGatherlist.add(pCursor.getInt(0));
				else if(nlistNo==2)
				    m_pItemList.add(pCursor.getInt(0));
				
				// The loop keeps reading after a match, so the cache ends up with every key.
				if(nValues==pCursor.getInt(0))
					bResult= true;				
			}
			pCursor.close();
		}
		return bResult;
	}
	
	//db=bingoTM_item 更新ItemInfo的基本資料
	public void UpdateBingoItemInfo(SQLiteDatabase db,int nItemNo,int nCount)
	{
		String sql;
		try
		{
			if(SelectDB(db,"bingoTM_item","ItemNo",nItemNo))
			{
				sql = " update bingoTM_item set Count=";
				sql += nCount;
				sql += " where ItemNo=";
				sql += nItemNo;
				db.execSQL(sql);
			}
			else
			{
				sql = "insert into bingoTM_item values(" + nItemNo + "," + nCount + ")";
				db.execSQL(sql);
				// As in the Gather path, records the new key so repeated calls update rather than
				// insert.
				m_pItemList.add(nItemNo);
			}
		}
		catch(SQLException e)
		{
			Log.e("Bingo_SqliteOpenHandler",e.toString());
		}
	}
}

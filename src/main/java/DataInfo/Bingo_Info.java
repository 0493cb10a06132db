/*
 * Keeps the state of one bingo game: a draw sequence of numbers consumed through a cursor, and a
 * card of 25 numbers whose positions 0 to 24 form lines of five consecutive indexes, five indexes
 * sharing a remainder mod 5, two diagonals and the four corners. RandomBingoToButton builds the
 * card and also resets the cursor and the completed positions, so it belongs before drawing, not
 * after a reload. The checks take the caller's list of marked card positions, and IsBingo records
 * the positions of finished lines. SaveGamingDataToFile and ReadGamingDataFromFile turn cursor,
 * completed positions, card and draw sequence into one delimited string and back.
 */
package DataInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class Bingo_Info 
{
	/**
	 * Draw sequence, starting as 1 to 75 in order; RandomBingoList reorders it,
	 * ReadGamingDataFromFile replaces it wholesale and DelValuesInShowlist removes single values
	 * from it.
	 */
	ArrayList<Integer>	m_pShowBingoInt 		 = new ArrayList<Integer>();
	/**
	 * The card: the index is the card position 0 to 24 and the element is the number there;
	 * RandomBingoToButton fills 0-4 from 1-15, 5-9 from 16-30 and so on, up to 20-24 from 61-75.
	 */
	ArrayList<Integer>	m_pBingoIntInButton 	 = new ArrayList<Integer>();
	/**
	 * Pools of unused numbers for each fifteen-number range, B holding 1-15 through O holding
	 * 61-75; InitShowIntInButton refills them and RandomBingoToButton empties them as it draws.
	 */
	ArrayList<Integer>	m_pShowIntInButton_B 	 = new ArrayList<Integer>();
	ArrayList<Integer>	m_pShowIntInButton_I 	 = new ArrayList<Integer>();
	ArrayList<Integer>	m_pShowIntInButton_N 	 = new ArrayList<Integer>();
	ArrayList<Integer>	m_pShowIntInButton_G 	 = new ArrayList<Integer>();
	ArrayList<Integer>	m_pShowIntInButton_O 	 = new ArrayList<Integer>();
	/**
	 * Card positions of the lines finished in the last IsBingo call that got past its empty-input
	 * check.
	 */
	ArrayList<Integer>	m_pBingoOkPosList 		 = new ArrayList<Integer>();
	/**
	 * Count of values already drawn, so the next draw comes from this index and the current one
	 * sits at this index minus one.
	 */
	int					m_nPosByResult			 = 0;
	/**
	 * Best line found by GetSurplusButtonOfBingo; AddSurplusInfo creates it on first use.
	 */
	SurplusInfo			m_pSurplusInfo   		 = null;
	
	public Bingo_Info ()
	{
		// The sequence starts unshuffled, so RandomBingoList is needed for a random draw order.
		for (int i = 0; i < 75; ++i)
		{
			m_pShowBingoInt.add (i + 1);
		}
	}
	
	/**
	 * Besides refilling each pool with its fifteen numbers, this empties m_pBingoOkPosList and
	 * sets the draw cursor back to zero, discarding the progress of the current draw.
	 */
	void InitShowIntInButton ()
	{
		// 清除容器內的資料.
		m_pBingoOkPosList.clear ();
		m_pShowIntInButton_B.clear ();
		m_pShowIntInButton_I.clear ();
		m_pShowIntInButton_N.clear ();
		m_pShowIntInButton_G.clear ();
		m_pShowIntInButton_O.clear ();
		m_nPosByResult = 0;
		for (int i = 1; i < 16; i++) 
			m_pShowIntInButton_B.add (i);
		for (int i = 16; i < 31; i++) 
			m_pShowIntInButton_I.add (i);
		for (int i = 31; i < 46; i++) 
			m_pShowIntInButton_N.add (i);
		for (int i = 46; i < 61; i++) 
			m_pShowIntInButton_G.add (i);
		for (int i = 61; i < 76; i++)
			m_pShowIntInButton_O.add (i);
	}
	// -------------------------------------------------------------------------
	// 讀取賓果的開獎參數資料.
	public void ReadGamingDataFromFile (String sResult)
	{
		m_nPosByResult = 0;
		int nPos 			= 0;
		String s 			= null;
		int	   nSize 		= 0;
		int    nTempValues 	= 0;
		// 讀取開獎結果.
		nPos 				= sResult.indexOf ("(&$#)");
		// sResult must begin with the cursor digits, then count(&$#)v_v_v(&$#) sections for
		// completed positions, card and draw sequence; the delimiter is five characters long,
		// hence the +5 skips. A missing delimiter makes indexOf return -1 so substring throws, and
		// non-numeric text makes Integer.valueOf throw NumberFormatException, leaving the lists
		// cleared so far changed.
		m_nPosByResult 		= Integer.valueOf (sResult.substring (0, nPos));
		s 					= sResult.substring (nPos + 5, sResult.length ());
		// 讀取已開獎的狀態.
		nPos 				= s.indexOf ("(&$#)");
		nSize 				= Integer.valueOf (s.substring (0, nPos));
		s 					= s.substring (nPos + 5, s.length ());
		m_pBingoOkPosList.clear ();
		// Items before the last end at '_', the last at the delimiter, and s is left starting at
		// that delimiter so the substring(5) below skips it. With a count of zero the saved text
		// has two adjacent delimiters, so the same skip still works. Example: '0_6(&$#)' with
		// count 2 yields 0 and 6.
		if (nSize > 0)
		{
			for (int i = 0; i < nSize; ++i)
			{
				if (i < nSize - 1)
					nPos 	= s.indexOf ("_");
				else
					nPos 	= s.indexOf ("(&$#)");
				nTempValues = Integer.valueOf (s.substring (0, nPos));
				m_pBingoOkPosList.add (nTempValues);
				if (i < nSize - 1)				
					s 		= s.substring (nPos + 1, s.length ());
				else
					s 		= s.substring (nPos, s.length ());
			}
		}
		// 讀取賓果的資料總數跟數值.
		s 					= s.substring (5, s.length ());
		nPos 				= s.indexOf ("(&$#)");
		nSize 				= Integer.valueOf (s.substring (0, nPos));
		s 					= s.substring (nPos + 5, s.length ());
		m_pBingoIntInButton.clear ();
		if (nSize > 0)
		{
			for (int i = 0; i < nSize; ++i)
			{
				if (i < nSize - 1)
					nPos 		= s.indexOf ("_");
				else
					nPos 		= s.indexOf ("(&$#)");
				nTempValues 	= Integer.valueOf (s.substring (0, nPos));
				m_pBingoIntInButton.add (nTempValues);
				if (i < nSize - 1)
					s 			= s.substring (nPos + 1, s.length ());
				else
					s 			= s.substring (nPos, s.length ());
			}
		}
		// 讀取賓果的資料.
		s 					= s.substring (5, s.length ());
		
		nPos 				= s.indexOf ("(&$#)");
		nSize 				= Integer.valueOf (s.substring (0, nPos));
		s 					= s.substring (nPos + 5, s.length ());
		// The draw sequence becomes exactly the saved values, so it can be shorter than 75 if
		// values were removed before saving.
		m_pShowBingoInt.clear ();
		
		for (int i = 0; i < nSize; ++i)
		{
			if (i < nSize - 1)
				nPos 		= s.indexOf ("_");
			else
				nPos 		= s.indexOf ("(&$#)");
			nTempValues 	= Integer.valueOf (s.substring (0, nPos));
			m_pShowBingoInt.add (nTempValues);
			if (i < nSize - 1)
				s 			= s.substring (nPos + 1, s.length ());
			else
				s 			= s.substring (nPos, s.length ());
		}
	}
	// -------------------------------------------------------------------------
	// 將開獎結果跟賓果的資料存檔.
	public String SaveGamingDataToFile ()
	{
		String sSaveStr = null;
		int nSize = m_pBingoOkPosList.size ();
		// Output is the literal tag BingoInfo, then the cursor and three count-plus-values
		// sections, each ended by (&$#) with values joined by '_'; an empty list writes its count
		// 0 followed directly by the closing delimiter.
		sSaveStr = "BingoInfo";
		
		// The index is stored one below m_nPosByResult and read back unchanged. After three draws
		// 2 is stored, so after a reload the next GetBingoValuesInList returns the third value
		// again. Before the first draw 0 is stored, so the first value is drawn after a reload.
		sSaveStr += String.format ("%d", m_nPosByResult > 0 ? m_nPosByResult - 1 : 0);
		sSaveStr += "(&$#)";
		
		sSaveStr += String.format ("%d", nSize);
		sSaveStr += "(&$#)";
		for (int i = 0; i < nSize; ++i)
		{
			sSaveStr += String.format ("%d", m_pBingoOkPosList.get (i));
			if (i < nSize - 1)
				sSaveStr += "_";
		}
		sSaveStr += "(&$#)";
		
		nSize = m_pBingoIntInButton.size ();
		sSaveStr += String.format ("%d", nSize);
		sSaveStr += "(&$#)";
		for (int i = 0; i < nSize; ++i)
		{
			sSaveStr += String.format ("%d", m_pBingoIntInButton.get (i));
			if (i < nSize - 1)
				sSaveStr += "_";
		}
		sSaveStr += "(&$#)";
		
		nSize = m_pShowBingoInt.size ();
		sSaveStr += String.format ("%d", nSize);
		sSaveStr += "(&$#)";
		for (int i = 0; i < m_pShowBingoInt.size (); ++i)
		{
			sSaveStr += String.format ("%d", m_pShowBingoInt.get (i));
			if (i < nSize - 1)
				sSaveStr += "_";
		}
		sSaveStr += "(&$#)";
		
		return sSaveStr;
	}
	// -------------------------------------------------------------------------
	// 重新將賓果的開獎資料排列.
	public void RandomBingoList ()
	{
		// Seeded from the clock, so two calls within the same millisecond on lists with the same
		// contents produce the same order; the draw cursor is not reset here.
		Random pRandom = new Random (System.currentTimeMillis ());
		for (int i = 0; i < m_pShowBingoInt.size (); i++) 
		{
			// Each position swaps with one at or before it, so every order is equally likely and
			// the set of values stays the same.
			int nPos = pRandom.nextInt (i + 1);
			int nTemp = m_pShowBingoInt.get (i);
			m_pShowBingoInt.set (i, m_pShowBingoInt.get (nPos)); 
			m_pShowBingoInt.set (nPos, nTemp); 
		}
	}
	// -------------------------------------------------------------------------
	// 移除已開獎的資料.
	public void DelValuesInShowlist (int nPos)
	{
		// nPos is a card position: its number is looked up and then removed from the draw sequence
		// by value, so draw indexes after it shift down by one.
		int nValue = GetBingoToButton (nPos);
		int nIndex = m_pShowBingoInt.indexOf (nValue);
		if (nIndex > -1)
			m_pShowBingoInt.remove (nIndex);
	}
	// -------------------------------------------------------------------------
	// 取得開獎的值.
	public int GetBingoValuesInList ()
	{
		// Returns the value at the cursor and advances it, or -1 once every value has been drawn;
		// after three calls the cursor is 3 and the fourth call reads index 3.
		if (m_nPosByResult < m_pShowBingoInt.size ())
			return m_pShowBingoInt.get (m_nPosByResult++); // 備註: 這裡已做過++的動作.
		return -1;
	}
	// -------------------------------------------------------------------------
	// 取得當前的開獎值.
	public int GetCurrentBingoValuesInList ()
	{
		// Repeats the value last returned by GetBingoValuesInList without moving the cursor; -1
		// before the first draw or if the list has shrunk below the cursor.
		if (m_nPosByResult > 0 && m_nPosByResult <= m_pShowBingoInt.size ())
			return m_pShowBingoInt.get (m_nPosByResult - 1); // 備註: 這裡得回減1.
		return -1;
	}
	// -------------------------------------------------------------------------
	// 依照數值移除賓果卡內的資料.
	// 輸入: 
	// 		 nValues				= 賓果卡值.
	public void DelValueInButtonlist (int nValues)
	{
		// The Integer cast selects remove(Object), deleting the first element equal to the value;
		// passing the bare int would remove by index instead.
		if (m_pBingoIntInButton.contains (nValues))
			m_pBingoIntInButton.remove ((Integer)nValues);
	}
	// -------------------------------------------------------------------------
	// 依照賓果卡索引值移除賓果卡內的資料.
	public void DelValuesInListByPos (int nPos)
	{
		// Removes by index, so later card positions shift down by one; on a non-empty list an
		// out-of-range index throws IndexOutOfBoundsException.
		if (!m_pBingoIntInButton.isEmpty ())
			m_pBingoIntInButton.remove (nPos);
	}
	// -------------------------------------------------------------------------
	// 重新將賓果卡的賓果開獎資料排列.
	public void RandomBingoToButton (int nCardNo)
	{
		// InitShowIntInButton leaves the card list alone, so it is emptied here; that call also
		// resets the draw cursor and the completed positions.
		m_pBingoIntInButton.clear ();
		InitShowIntInButton ();
		// Adding nCardNo to the seed gives different cards for different card numbers created in
		// the same millisecond.
		Random pRandom = new Random (System.currentTimeMillis () + nCardNo);
		// Each step takes a random remaining number from the pool for its group of five and
		// removes it, so each group holds five distinct numbers from its range; the pools start
		// with 15, so nextInt never gets zero.
		for (int i = 0; i < 25; ++i)
		{
			if (i < 5)
			{
				int nPos = pRandom.nextInt (m_pShowIntInButton_B.size ());
				m_pBingoIntInButton.add (m_pShowIntInButton_B.get (nPos));
				m_pShowIntInButton_B.remove (nPos);
			}
			else if (i < 10)
			{
				int nPos = pRandom.nextInt (m_pShowIntInButton_I.size ());
				m_pBingoIntInButton.add (m_pShowIntInButton_I.get (nPos));
				m_pShowIntInButton_I.remove (nPos);
			}
			else if (i < 15)
			{
				int nPos = pRandom.nextInt (m_pShowIntInButton_N.size ());
				m_pBingoIntInButton.add (m_pShowIntInButton_N.get (nPos));
				m_pShowIntInButton_N.remove (nPos);
			}
			else if (i < 20)
			{
				int nPos = pRandom.nextInt (m_pShowIntInButton_G.size ());
				m_pBingoIntInButton.add (m_pShowIntInButton_G.get (nPos));
				m_pShowIntInButton_G.remove (nPos);
			}
			else
			{
				int nPos = pRandom.nextInt (m_pShowIntInButton_O.size ());
				m_pBingoIntInButton.add (m_pShowIntInButton_O.get (nPos));
				m_pShowIntInButton_O.remove (nPos);
			}
		}
		
	}
	// -------------------------------------------------------------------------
	// 取得賓果卡的資料.
	// 輸入: 
	// 		 nPos					= 賓果卡索引值.
	// 輸出: 返回賓果卡值, -1為無,其他為有值.
	public int GetBingoToButton (int nPos)
	{
		// Only the upper bound is checked; a negative nPos reaches get and throws
		// IndexOutOfBoundsException.
		return (m_pBingoIntInButton.size () > nPos) ? m_pBingoIntInButton.get (nPos) : -1;
	}
	// -------------------------------------------------------------------------
	// 取得賓果卡是否有開獎.
	// 輸入: 
	// 		 nBingoValue					= 賓果卡值.
	// 輸出: true						= 有開獎.
	//		 false						= 沒開獎 or 沒有賓果卡值.
	public boolean IntInButtonlist (int nBingoValue)
	{
		// True when the number appears anywhere on the card, whatever has been drawn.
		return m_pBingoIntInButton.contains (nBingoValue);
	}
	// -------------------------------------------------------------------------
	// 取得賓果卡的值的索引值.
	// 輸入: 
	// 		 nValues					= 賓果卡值.
	// 輸出: 返回賓果卡索引值, -1為無.
	public int  GetPosByValues (int nValues)
	{
		for (int i = 0; i < m_pBingoIntInButton.size (); ++i)
		{
			// The Integer from get is unboxed, so the comparison is numeric; the first matching
			// position is returned.
			if (m_pBingoIntInButton.get (i) == nValues)
				return i;
		}
		return -1;
	}
	// -------------------------------------------------------------------------
	// 檢查當前值是否跟已開獎的所有值形成Bingo.對角的順序
	// 輸入: 
	// 		 nPos					= 賓果卡索引值.
	//		 pPlayerList			= 所有已開獎的清單.	
	// 輸出: True					= 是賓果.
	//		 false					= 不是賓果.
	public boolean CheckIshaveBySlanting (int nPos, ArrayList<Integer> pPlayerList)
	{
		int nResult = 0;
		int nResult2 = 0;
		
		// A cell counts if it is in pPlayerList or equals nPos, so nPos is treated as marked; i*6
		// walks 0,6,12,18,24 and i*4+4 walks 4,8,12,16,20. Example: list {0,6,18,24} with nPos 12
		// gives nResult 5 and true.
		for (int i = 0; i < 5; ++i)
		{
			if (pPlayerList.contains (i*6) == false)
			{
				if (i*6 == nPos)
					nResult++;
			}
			else
				nResult++;
			
			if (pPlayerList.contains (i*4 + 4) == false)
			{
				if (i*4 + 4 == nPos)
					nResult2++;
			}
			else
				nResult2++;
		}
		if (nResult == 5 || nResult2 == 5)
			return true;
		// 檢查四個角是否有BiNGO.
		nResult = 0;
		// The corners are only tested when nPos is itself a corner; list {4,20,24} with nPos 0
		// counts four and returns true.
		if (nPos == 0 || nPos == 4 || nPos == 20 || nPos == 24)
		{
			ArrayList<Integer> pList = new ArrayList<Integer> ();
			// 建立四個角的ID.
			pList.add (0);
			pList.add (4);
			pList.add (20);
			pList.add (24);
			for (int i = 0; i < 4; ++i)
			{
				if (pPlayerList.contains (pList.get (i)) == false)
				{
					if (nPos == pList.get (i))
						nResult++;
				}
				else
					nResult++;
			}
			if (nResult == 4)
				return true;
		}
		return false;
	}
	// -------------------------------------------------------------------------
	// 檢查當前值是否跟已開獎的所有值形成Bingo.垂直作法.
	// 輸入: 
	// 		 nPos					= 賓果卡索引值.
	//		 pPlayerList			= 所有已開獎的清單.	
	// 輸出: True					= 是賓果.
	//		 false					= 不是賓果.
	public boolean CheckIshaveByVertical (int nPos, ArrayList<Integer> pPlayerList)
	{
		// nPos/5 picks the group of five consecutive indexes: nPos 7 gives group 1, covering 5 to
		// 9, complete when the other four are in pPlayerList.
		int nVerticalNo = nPos / 5;
		int nResult = 0;
		for (int i = 0; i < 5; ++i)
		{
			if (pPlayerList.contains (nVerticalNo*5 + i) == false)
			{
				if (nVerticalNo*5 + i == nPos)
					nResult++;
			}
			else
				nResult++;
		}
		if (nResult == 5)
			return true;
		return false;
	}
	// -------------------------------------------------------------------------
	// 檢查當前值是否跟已開獎的所有值形成Bingo.水平作法.
	// 輸入: 
	// 		 nPos					= 賓果卡索引值.
	//		 pPlayerList			= 所有已開獎的清單.	
	// 輸出: True					= 是賓果.
	//		 false					= 不是賓果.
	public boolean CheckIshaveByHorizontal (int nPos, ArrayList<Integer> pPlayerList)
	{
		// nPos%5 picks the indexes sharing that remainder: nPos 7 checks 2, 7, 12, 17 and 22.
		int nHorizontal = nPos % 5;
		int nResult = 0;
		for (int i = 0; i < 5; ++i)
		{
			if (pPlayerList.contains ((i*5) + nHorizontal) == false)
			{
				if ((i*5) + nHorizontal == nPos)
					nResult++;
			}
			else
				nResult++;
		}
		if (nResult == 5)
			return true;
		return false;
	}
	// -------------------------------------------------------------------------
	// 檢查當前值是否跟已開獎的所有值形成Bingo.
	// 輸入: 
	// 		 nPos					= 賓果卡索引值.
	//		 pPlayerList			= 所有已開獎的清單.
	public boolean CheckIsHaveInBingolist (int nPos, ArrayList<Integer> pPlayerList)
	{
		boolean bResult = false;
		// With fewer than three entries no line can be finished: four corners need three marked.
		if (pPlayerList.size () >= 3)
		{
			// The checks run in order and stop at the first line found, so the result does not say
			// which kind of line completed.
			if (CheckIshaveByVertical (nPos, pPlayerList))
				bResult = true;
			else if (CheckIshaveByHorizontal (nPos, pPlayerList))
				bResult = true;
			else if (CheckIshaveBySlanting (nPos, pPlayerList))
				bResult = true;
		}
		return bResult;
	}
	// -------------------------------------------------------------------------
	// 取得賓果卡還需要幾個選項才會開賓果.
	public ArrayList<Integer> GetSurplusButtonOfBingo (ArrayList<Integer> pSelectList)
	{
		if (pSelectList.isEmpty () == false)
		{
			ArrayList<Integer> pList = new ArrayList<Integer> ();
			for (int i = 0; i < 25; ++i)
				pList.add (i);
			// get returns an Integer, so remove deletes that value rather than an index, leaving
			// the unmarked positions; values outside 0-24 remove nothing.
			for (int i = 0; i < pSelectList.size (); ++i)
				pList.remove (pSelectList.get (i));
			// On later calls the record is reset to line -1 with a count of 5; on the first call
			// AddSurplusInfo creates it from the vertical result.
			if (m_pSurplusInfo != null)
				CleanSurplusInfo ();
			Sort (pList);
			// Candidates are offered vertical, horizontal, then diagonal, and only a strictly
			// smaller count replaces the record, so on a tie the earlier one wins; this call
			// always reaches AddSurplusInfo, so m_pSurplusInfo exists below.
			GetSurplusBingoByVertical (pList);
			GetSurplusBingoByHorizontal (pList);
			GetSurplusBingoBySlanting (pList);
			GetSurplusBingoList (m_pSurplusInfo.nNo, pList);
			// The returned list is the one held in m_pSurplusInfo; each call starts the record
			// afresh and refills it.
			return m_pSurplusInfo.m_pSelectPos;
		}
		// An empty pSelectList returns null and leaves the previous record untouched.
		return null;
	}
	// -------------------------------------------------------------------------
	// 清除資料.
	void CleanSurplusInfo ()
	{
		m_pSurplusInfo.nNo = -1; 
		m_pSurplusInfo.nCount = 5;
		m_pSurplusInfo.m_pSelectPos.clear ();
	}
	// -------------------------------------------------------------------------
	// 取得Bingo需要開獎的值.
	//		 nNo					= 線的編號, 0~4為縱向, 5~9為橫向, 10,11為斜向, 12為四個角.
	//		 pSelectList			= 尚未開獎的索引值.
	void GetSurplusBingoList (int nNo, ArrayList<Integer> pSelectList)
	{
		int nEnd = 0;
		ArrayList<Integer> pList = new ArrayList<Integer> ();
		// Builds the cells of line nNo with the same numbering as the check methods: 7 gives
		// 2,7,12,17,22 and 12 the four corners; any other number, such as -1, gives no cells and
		// an empty result.
		switch (nNo) 
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				nEnd = (nNo*5) + 5;
				for (int i = (nNo*5) + 0; i < nEnd; ++i)
					pList.add (i);
				break;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				for (int i = 0; i < 5; ++i)
					pList.add (nNo - 5 + (i*5));
				break;
			case 10:
				for (int i = 0; i < 5; ++i)
					pList.add (i*6);
				break;
			case 11:
				for (int i = 0; i < 5; ++i)
					pList.add (i*4 + 4);
				break;
			case 12:
				pList.add (0);
				pList.add (4);
				pList.add (20);
				pList.add (24);
				break;
			default:
				break;
		}
		// Keeps the cells of the line that are still unmarked, in line order.
		m_pSurplusInfo.m_pSelectPos.clear ();
		for (int i = 0; i < pList.size (); ++i)
		{
			if (pSelectList.contains (pList.get (i)))
				m_pSurplusInfo.m_pSelectPos.add (pList.get (i));
		}
	}
	// -------------------------------------------------------------------------
	// 分析縱向資料.
	// 統計每一組(每5個索引值)尚未開獎的數量, 取數量最少的一組記錄下來.
	void GetSurplusBingoByVertical (ArrayList<Integer> pSelectList)
	{
		int	nCount[] = new int[5];
		for (int i = 0; i < 5; ++i)
			nCount[i] = 0;
		// pSelectList holds unmarked positions, each counted into group value/5; anything 20 or
		// above lands in the last group.
		for (int i = 0; i < pSelectList.size (); ++i)
		{
			if (pSelectList.get (i) < 5)
				nCount[0]++;
			else if (pSelectList.get (i) < 10)
				nCount[1]++;
			else if (pSelectList.get (i) < 15)
				nCount[2]++;
			else if (pSelectList.get (i) < 20)
				nCount[3]++;
			else
				nCount[4]++;
		}
		int nMinPos = 0;
		for (int i = 0; i < 5; ++i)
		{
			// This picks the group with the fewest unmarked cells above zero, and on a tie the
			// lower index wins. Counts {3,2,2,5,1} choose group 4 with 1, and {0,4,4,5,5} group 1.
			if (nCount[i] > 0 && (nCount[nMinPos] == 0 || nCount[nMinPos] > nCount[i]))
				nMinPos = i;
		}
		// If every group is zero, nMinPos stays 0 and a count of 0 is offered, which
		// AddSurplusInfo stores only when creating the record.
		AddSurplusInfo (nMinPos, nCount[nMinPos]);
	}
	// -------------------------------------------------------------------------
	// 分析橫向資料.
	// 依索引值除5的餘數分組, 統計尚未開獎的數量, 取數量最少的一組記錄下來.
	void GetSurplusBingoByHorizontal (ArrayList<Integer> pSelectList)
	{
		int	nCount[] = new int[5];
		for (int i = 0; i < 5; ++i)
			nCount[i] = 0;
		for (int i = 0; i < pSelectList.size (); ++i)
		{
			// Groups by remainder, so position 13 lands in group 3.
			nCount[pSelectList.get (i) % 5]++;
		}
		int nMinPos = 0;
		for (int i = 0; i < 5; ++i)
		{
			if (nCount[i] > 0 && (nCount[nMinPos] == 0 || nCount[nMinPos] > nCount[i]))
				nMinPos = i;
		}
		// Adding 5 maps groups 0-4 to the line numbers 5-9 that GetSurplusBingoList expects.
		AddSurplusInfo (nMinPos + 5, nCount[nMinPos]);
	}
	// -------------------------------------------------------------------------
	// 分析斜向資料.
	// 依斜向和四角的B-ingo來判斷需要賓果的情況下. 還需要幾個值來開Bingo開獎.
	void GetSurplusBingoBySlanting (ArrayList<Integer> pSelectList)
	{
		int	nSampleCount = 0;
		for (int i = 0; i < 5; ++i)
		{
			if (pSelectList.contains (i*6))
				nSampleCount++;
		}
		// A diagonal is offered only while it still has unmarked cells; a fully marked one is
		// skipped.
		if (nSampleCount > 0)
			AddSurplusInfo (10, nSampleCount);
		nSampleCount = 0;
		for (int i = 0; i < 5; ++i)
		{
			if (pSelectList.contains (i*4 + 4))
				nSampleCount++;
		}
		if (nSampleCount > 0)
			AddSurplusInfo (11, nSampleCount);
		nSampleCount = 0;
		
		if (pSelectList.contains (0))
			nSampleCount++;
		if (pSelectList.contains (4))
			nSampleCount++;
		if (pSelectList.contains (20))
			nSampleCount++;
		if (pSelectList.contains (24))
			nSampleCount++;
		// The extra one makes k unmarked corners compete as k+1: four unmarked give 5, which never
		// beats the reset count of 5, and one unmarked gives 2, which ties and so loses to a
		// two-cell line offered earlier.
		nSampleCount++;
		if (nSampleCount > 0)
			AddSurplusInfo (12, nSampleCount);
	}
	// -------------------------------------------------------------------------
	// 數量比目前記錄的少時, 更新記錄.
	boolean AddSurplusInfo (int nNo, int nCount)
	{
		// The first offer creates the record whatever its count; later a positive count replaces
		// it only when strictly smaller, and true is returned only on replacement, so the creating
		// call returns false.
		if (m_pSurplusInfo == null)
			m_pSurplusInfo = new SurplusInfo (nNo, nCount);
		if (nCount > 0 && m_pSurplusInfo.nCount > nCount)
		{
			m_pSurplusInfo.nNo = nNo; 
			m_pSurplusInfo.nCount = nCount;
			return true;
		}
		return false;
	}
	// -------------------------------------------------------------------------
	// 檢查是否有達成BiNGO.
	// 回返值: 0為沒有，大於0為成功(個數表示達成幾個賓果).
	public int IsBingo (ArrayList<Integer> pSelectList)
	{
		// Each finished line counts separately, so a fully marked card gives 5 + 5 + 2 + 1 = 13.
		int nResult = 0;
		if (pSelectList.isEmpty ())
			return nResult;
		// An empty input returns 0 before this clear and keeps the previous positions; otherwise
		// only this call's lines are recorded.
		m_pBingoOkPosList.clear ();
		// The copy is sorted so the caller's list keeps its order, while GetBingoByVertical gets
		// the sorted input it needs.
		ArrayList<Integer> pList = new ArrayList<Integer> (pSelectList);
		Sort (pList);
		
		nResult += GetBingoByVertical (pList);
		
		nResult += GetBingoByHorizontal (pList);
		
		nResult += GetBingoBySlantingAndFourCorners (pList);
		if (nResult > 0)
			removeDuplicate (m_pBingoOkPosList);
		
		return nResult;
	}
	// -------------------------------------------------------------------------
	// 取得完成BINGO的pos.
	public ArrayList<Integer> GetBingoOkPosList ()
	{
		// Returns the live list, not a copy; the next IsBingo or InitShowIntInButton call changes
		// its contents.
		return m_pBingoOkPosList;
	}
	// -------------------------------------------------------------------------
	// 檢查清單內的值是否有重複, 有重複把重複的部份移除.
	void removeDuplicate (ArrayList<Integer> pSelectList)
	{
       // Positions on two lines, such as 12 on both diagonals, collapse to one; the refilled list
       // follows the set's iteration order, not the original order.
       Set<Integer> sTemp = new HashSet<Integer> (pSelectList);
       pSelectList.clear ();
       pSelectList.addAll (sTemp);
	}
	// -------------------------------------------------------------------------
	// 是否有Bingo的檢查.
	// 傳入的值已經排序過.
	public int GetBingoByVertical (ArrayList<Integer> pSelectList)
	{
		int nResult = 0;
		int nCount 	= 0;
		int j		= 0;
		for (int i = 0; i < pSelectList.size () - 1; ++i)
		{
			// nCount counts consecutive +1 steps in a run that must start on a multiple of 5, and
			// four steps mean five values k..k+4; gaps and duplicate entries reset the run.
			if (pSelectList.get (i) + 1 == pSelectList.get (i + 1))
			{
				nCount++;
				// 判斷第一個值是否有在開頭的位置.
				if (nCount == 1 && pSelectList.get (i) % 5 != 0)
					nCount = 0;
				else
				{
					if (nCount > 3)
					{
						nResult++;
						// i jumps to the run's last element and the five values are copied walking
						// back from it, so the loop's ++i resumes past the run and the 4-to-5 step
						// in 0..9 is never counted. Example: {2,5,6,7,8,9,12} records 9,8,7,6,5
						// and returns 1.
						nCount = ++i;
						for (j = 5; j > 0; --j)
							m_pBingoOkPosList.add (pSelectList.get (nCount--));
						nCount = 0;
						if (i >= pSelectList.size () - 1)
							break;
					}
				}
			}
			else
			{
				nCount = 0;
			}
		}
		return nResult;
	}
	// -------------------------------------------------------------------------
	// 是否有Bingo的檢查.
	// 傳入的值已經排序過.
	public int GetBingoByHorizontal (ArrayList<Integer> pSelectList)
	{
		int nResult = 0;
		int nSampleCount = 0;
		int nCount = pSelectList.size ();
		int j = 0;
		// With distinct non-negative entries, any value below 5 sits among the first five sorted
		// entries, so only those are tried as line starts.
		if (nCount > 5)
			nCount = 5;
		for (int i = 0; i < nCount; ++i)
		{
			if (pSelectList.get (i) < 5)
			{
				for (j = 1; j < 5; ++j)
				{
					if (pSelectList.contains (pSelectList.get (i) + (j*5)))
						nSampleCount++;
				}
				// Example: start 2 in {2,7,12,17,22} finds 7, 12, 17 and 22, counts one line and
				// records all five positions.
				if (nSampleCount == 4)
				{
					nResult++;
					
					for (j = 0; j < 5; ++j)
					{
						if (pSelectList.contains (pSelectList.get (i) + (j*5)))
							m_pBingoOkPosList.add (pSelectList.get (i) + (j*5));
					}
				}
				nSampleCount = 0;
			}
		}
		return nResult;
	}
	// -------------------------------------------------------------------------
	// 是否有Bingo的檢查.
	// 傳入的值已經排序過.
	public int GetBingoBySlantingAndFourCorners (ArrayList<Integer> pSelectList)
	{
		int nResult = 0;
		int nSampleCount = 0;
		int j = 0;
		// A diagonal counts only when its start cell, 0 or 4, and all four others are marked.
		if (pSelectList.contains (0))
		{
			for (j = 1; j < 5; ++j)
			{
				if (pSelectList.contains (j*6))
					nSampleCount++;
			}
			if (nSampleCount == 4)
			{
				nResult++;
				
				for (j = 0; j < 5; ++j)
					m_pBingoOkPosList.add (j*6);
			}
		}
		nSampleCount = 0;
		if (pSelectList.contains (4))
		{
			for (j = 1; j < 5; ++j)
			{
				if (pSelectList.contains (j*4 + 4))
					nSampleCount++;
			}
			if (nSampleCount == 4)
			{
				nResult++;
				
				for (j = 0; j < 5; ++j)
					m_pBingoOkPosList.add (j*4 + 4);
			}
		}
		// 檢查四個角是否有BiNGO.
		if (pSelectList.contains (0) && pSelectList.contains (4) && pSelectList.contains (20) && pSelectList.contains (24))
		{
			 // The corners count as their own line even when diagonals through them already
			 // counted, so both diagonals fully marked return 3.
			 nResult++;
			 
			m_pBingoOkPosList.add (0);
			m_pBingoOkPosList.add (4);
			m_pBingoOkPosList.add (20);
			m_pBingoOkPosList.add (24);
		}
		
		return nResult;
	}
	// 將值從小大排列.
	void Sort (ArrayList<Integer> pList) 
	{  
	   // The comparator gives natural ascending order, and the list is sorted in place.
	   Collections.sort(pList, new Comparator<Integer>()
	   {
		   public int compare (Integer lhs, Integer rhs) 
		   {  
			   return (lhs > rhs) ? 1 : (lhs < rhs) ? -1 : 0;  
		   }
	   });
	}
}

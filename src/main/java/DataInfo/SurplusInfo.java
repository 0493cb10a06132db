package DataInfo;

import java.util.ArrayList;

/**
 * The line nearest to a bingo: its number (0..12, as in Bingo_Info.GetSurplusBingoList), how many
 * of its cells are still open, and those open cells.
 */
class SurplusInfo {
	int					nNo				= -1;
	int					nCount			= 5;
	ArrayList<Integer>	m_pSelectPos	= new ArrayList<Integer>();

	SurplusInfo(int nNo, int nCount) {
		this.nNo = nNo;
		this.nCount = nCount;
	}
}

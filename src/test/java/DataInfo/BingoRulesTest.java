package DataInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

/** The card's rules: which marks make a bingo, and which cells an instant bingo marks. */
public class BingoRulesTest {
	int Lines(Integer... vCells) {
		return new Bingo_Info().IsBingo(new ArrayList<Integer>(Arrays.asList(vCells)));
	}

	@Test
	public void linesDiagonalsAndTheFourCornersCount() {
		assertEquals(1, Lines(0, 1, 2, 3, 4));			// a column: cell i is in column i / 5
		assertEquals(1, Lines(2, 7, 12, 17, 22));		// a row
		assertEquals(1, Lines(0, 6, 12, 18, 24));
		assertEquals(1, Lines(4, 8, 12, 16, 20));
		assertEquals(1, Lines(0, 4, 20, 24));			// the four corners
		assertEquals(3, Lines(0, 1, 2, 3, 4, 20, 21, 22, 23, 24));	// two columns and the corners
		assertEquals(0, Lines(0, 1, 2, 3, 12, 24));
	}

	TreeSet<Integer> Open(Bingo_Info pCard, Integer... vCells) {
		return new TreeSet<Integer>(pCard.GetSurplusButtonOfBingo(new ArrayList<Integer>(Arrays.asList(vCells))));
	}

	@Test
	public void anInstantBingoMarksTheOpenCellsOfTheNearestLine() {
		Bingo_Info pCard = new Bingo_Info();
		assertEquals(new TreeSet<Integer>(Arrays.asList(3, 4)), Open(pCard, 0, 1, 2, 12));
		assertEquals(new TreeSet<Integer>(Arrays.asList(7, 17, 22)), Open(pCard, 0, 1, 2, 3, 4, 12));	// asked again
		assertEquals(new TreeSet<Integer>(Arrays.asList(18, 24)), Open(new Bingo_Info(), 0, 1, 2, 3, 4, 6, 12));	// a full first column
	}

	@Test
	public void aCellIsFoundByItsValueAndByTheLineItWouldFinish() {
		Bingo_Info pCard = new Bingo_Info();
		assertTrue(pCard.CheckIsHaveInBingolist(4, new ArrayList<Integer>(Arrays.asList(0, 1, 2, 3))));
		assertTrue(pCard.CheckIsHaveInBingolist(24, new ArrayList<Integer>(Arrays.asList(0, 4, 20))));
		assertFalse(pCard.CheckIsHaveInBingolist(9, new ArrayList<Integer>(Arrays.asList(0, 1, 2, 3))));
		pCard.RandomBingoToButton(1);
		pCard.DelValuesInListByPos(0);
		assertEquals(-1, pCard.GetPosByValues(76));
	}
}

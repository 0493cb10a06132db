/*
 * Scans every .java file under src/main/java for quoted .png and .jpg names and opens each one
 * through the activity's asset loader. Names containing a format sign must appear in PATTERNS,
 * whose ranges are expanded and each resulting name opened. The test also checks the last frame of
 * four strips and that every sound slot except 76 has loaded. The source path is relative, so the
 * test must run from the module directory.
 */
package com.elrevia.bingo;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** Every picture the code names and every sound it plays is there. */
public class AssetsTest extends GameTest {
	/** Each name pattern of the code, with the range its callers give each %d. */
	static final Object[][] PATTERNS = {
		{ "level_%d.jpg", 1, 12 }, { "stage_%d_0.png", 1, 12 }, { "stage_%d_1.png", 1, 12 },
		{ "collection_%d/collecion_%d_0.png", 1, 12, 1, 6 }, { "collection_%d/collecion_%d_1.png", 1, 12, 1, 6 },
		{ "collection_1/collecion_%d_0.png", 1, 6 }, { "select_card_%d.png", 1, 6 }, { "select_card_%d_ok.png", 1, 6 },
		{ "day%d_0.png", 1, 5 }, { "day%d_1.png", 1, 5 }, { "big_sales%d.png", 1, 3 },
		{ "credits_buy_%d.png", 0, 5 }, { "credits_buy_%d_1.png", 0, 5 }, { "coins_buy_%d.png", 0, 5 },
		{ "coins_buy_%d_1.png", 0, 5 }, { "powerup_buy_%d.png", 0, 5 }, { "powerup_buy_%d_1.png", 0, 5 },
		{ "keys_buy_%d.png", 0, 5 }, { "keys_buy_%d_1.png", 0, 5 }, { "bingo/bingo_flower_%d.png", 1, 9 },
		{ "bingo_ball/bingoball_frame_%d.png", 1, 14 }, { "gaintime/GainTimeAnim_Frame_%d.png", 1, 15 },
		{ "losttime/LoseTimeAnim_Frame_%d.png", 1, 15 }, { "powerup_charged/animate_charged_%d.png", 1, 8 },
		{ "poweup_status_%d.png", 0, 5 },
	};

	@Test
	public void everyPictureTheCodeNamesOpens() throws Exception {
		Start();
		TreeSet<String> pNames = new TreeSet<String>();
		// Captures a quoted name ending in .png or .jpg, without the quotes.
		Pattern pLiteral = Pattern.compile("\"([^\"]+\\.(png|jpg))\"");
		try (Stream<Path> pFiles = Files.walk(Paths.get("src/main/java"))) {
			for (Path pFile : (Iterable<Path>) pFiles.filter(p -> p.toString().endsWith(".java"))::iterator) {
				for (String sLine : Files.readAllLines(pFile)) {
					Matcher pMatch = pLiteral.matcher(sLine);
					while (pMatch.find() && !sLine.trim().matches("(//|\\*|/\\*).*"))	// not in comments
						pNames.add(pMatch.group(1));
				}
			}
		}
		List<String> pKnown = new ArrayList<String>();
		for (Object[] pPattern : PATTERNS) {
			pKnown.add((String) pPattern[0]);
			// A pattern with one range has three entries, so j runs once over 0..0 and
			// String.format ignores that extra argument. For example, the collection patterns give
			// 12 * 6 = 72 names each.
			int nLast2 = pPattern.length > 3 ? (Integer) pPattern[4] : 0;
			for (int i = (Integer) pPattern[1]; i <= (Integer) pPattern[2]; i++) {
				for (int j = pPattern.length > 3 ? (Integer) pPattern[3] : 0; j <= nLast2; j++)
					Open(String.format((String) pPattern[0], i, j));
			}
		}
		for (String sName : pNames) {
			// A format name with no entry in PATTERNS fails the test, with the name in the
			// message.
			if (sName.contains("%"))
				assertTrue("a range for " + sName, pKnown.contains(sName));
			else
				Open(sName);
		}
		// the strips' last frames
		assertNotNull(m_pActivity.GetBitmapDrawableByPortFromAsset("time.png", 10, 41, 47));
		assertNotNull(m_pActivity.GetBitmapDrawableByPortFromAsset("321.png", 2, 133, 166));
		assertNotNull(m_pActivity.GetBitmapDrawableByPortFromAsset("bingo_number.png", 74, 50, 50));
		assertNotNull(m_pActivity.GetBitmapDrawableByPortFromAsset("numbertreasure.png", 10, 24, 25));
	}

	@Test
	public void everySoundPlayedIsLoaded() {
		Start();
		for (int i = 0; i < 96; i++) {
			// Slot 76 is the only one allowed to stay 0.
			if (i != 76)
				assertNotEquals("sound " + i, 0, m_pActivity.m_vSoundId[i]);
		}
	}

	void Open(String sName) {
		// A null from the loader fails the test, with the asset name as the message.
		assertNotNull(sName, m_pActivity.GetBitmapDrawableFromAsset(sName));
	}
}

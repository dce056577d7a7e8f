/*
 * Tests the run button's path from end to end: each test opens a model built by App.model, calls
 * App.run with a problem name and checks the returned dialog text, the mip.lp file written into
 * App.DIR, tables or the workbook. The App state is shared across tests, and each test opens its
 * own model before running it. The last test checks the position parsing in SupportMethods
 * directly.
 */
package run;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import db.Tables;

import exceptions.RunException;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;

import main.App;
import main.Prefs;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 11 to 13: a run through Run.run as the run button starts it, with CBC and the cmd stand-in.
 */
class RunTest {

	/**
	 * A set s of two elements, a parameter p over s, non-negative x bounded by p elementwise and
	 * the maximized sum of x; the values of p come from a mapping that each test adds.
	 */
	static final String EXAMPLE = "I:s={a,b};P:p[s]=...;V:(posReal)x[s];c1:FORALL(iINs)DOx[i]leqp[i];obj:MAXSUM(iINs:x[i]);";

	/**
	 * Runs once for the class, before any test calls App.open or App.run.
	 */
	@BeforeAll
	static void start() throws Exception {
		App.start();
	}

	/**
	 * Resets CBV to 0 before each test, so the value 1 set in the long-name test cannot carry over
	 * into later tests.
	 */
	@BeforeEach
	void chooseCbc() {
		Prefs.getInstance().setCBV(0);
	}

	/**
	 * Reads the LP file left by the most recent run; the tests expect each run to rewrite it.
	 */
	static List<String> lp() throws Exception {
		return Files.readAllLines(App.DIR.resolve("mip.lp"));
	}

	@Test
	void workedExampleIsSolvedAndItsResultsAreWritten() throws Exception {
		// The workbook holds 3.0 and 5.0 in A1:A2, so p is 3 and 5 and the optimum is 3 + 5 = 8.
		String xls = App.xls(3.0, 5.0);
		App.open(App.model(xls, EXAMPLE + "V:(posReal)z;c2:zeqeqSUM(iINs:x[i]);R:(numerical)total=z;R:(numerical)xr[iINs]=x[i];",
				"P:p=Sheet1(A1:A2)", "R:total=", "R:xr=Sheet1(B1:B2)"));

		String dialog = App.run("opt");

		assertTrue(dialog.contains("objective value: 8.0 (Maximum)"), dialog);
		List<String> lp = lp();
		assertTrue(lp.containsAll(List.of("obj: Maximize 1.0 x2 + 1.0 x1", "opt_c1_1: 1.0 x1 <= 5.0", "opt_c1_2: 1.0 x2 <= 3.0",
				"0.0 <= x1", "0.0 <= x2")), lp.toString());
		// z is tied to the sum of x, so the mapped result total holds the objective 8.
		assertEquals("8.0", Tables.getDataValue(1, "R", "total"));
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls))) {
			// B1 is row 0, column 1: xr is written back beside p, giving 3.0 and 5.0.
			assertEquals(3.0, workbook.getSheet("Sheet1").getRow(0).getCell(1).getNumericCellValue());
			assertEquals(5.0, workbook.getSheet("Sheet1").getRow(1).getCell(1).getNumericCellValue());
		}
	}

	@Test
	void longLpFileHasLongNamesAndIsNotSolved() throws Exception {
		App.open(App.model(App.xls(3.0, 5.0), EXAMPLE, "P:p=Sheet1(A1:A2)"));
		// Deleting the solution file first means its absence afterwards shows that the run with
		// CBV 1 did not solve, rather than reflecting an old file.
		Files.deleteIfExists(App.DIR.resolve("mip_solution.txt"));
		Prefs.getInstance().setCBV(1);

		App.run("opt");

		assertTrue(lp().containsAll(List.of("obj: Maximize 1.0 x$opt$x$a + 1.0 x$opt$x$b", "opt_c1_1: 1.0 x$opt$x$b <= 5.0",
				"0.0 <= x$opt$x$a")), lp().toString());
		assertTrue(Files.notExists(App.DIR.resolve("mip_solution.txt")));
	}

	@Test
	void infeasibleProblemIsReported() throws Exception {
		// x at least 2 and at most 1 leaves no feasible point.
		App.open(App.model(null, "V:(posReal)x;c:xgeq2.0;d:xleq1.0;obj:MINx;"));
		assertTrue(App.run("opt").contains("problem infeasible"));
	}

	@Test
	void realVariableMayBeNegative() throws Exception {
		// A real variable gets no lower bound of zero, so the minimum reaches the constraint's -5.
		App.open(App.model(null, "V:(real)y;c:ygeq-5.0;obj:MINy;"));
		String dialog = App.run("opt");
		assertTrue(dialog.contains("objective value: -5.0 (Minimum)"), dialog);
	}

	@Test
	void forallIndexPastTheSetGivesNoRow() throws Exception {
		App.open(App.model(null, "I:T={t1,t2,t3};V:(posReal)y[T];c:FORALL(tINT)DOy[t+1]geqy[t];obj:MINSUM(tINT:y[t]);"));
		App.run("opt");
		// t takes t1, t2 and t3, but y[t+1] for t3 falls past the set, so only two rows are
		// expected.
		assertEquals(2, lp().stream().filter(line -> line.startsWith("opt_c_")).count(), lp().toString());
		assertTrue(lp().contains("opt_c_1: 1.0 x2 -1.0 x1 <= 0.0"), lp().toString());
	}

	@Test
	void errorsOfTheModelAreShownInTheDialog() throws Exception {
		App.open(App.model(null, "V:(real)x;c:x*xleq1.0;obj:MINx;"));
		assertTrue(App.run("opt").contains("Multiplying two or more decision variables is forbidden."));
		App.open(App.model(null, "V:(real)x;c:xleqq;obj:MINx;"));
		assertTrue(App.run("opt").contains("Unknown parameter or variable q."));
		// A null problem name is rejected before any model is built.
		assertTrue(App.run(null).contains("Please choose a problem to be optimized."));
	}

	@Test
	void expressionsKeepPrecedenceAndSumsOverEmptySets() throws Exception {
		// The sum over the empty set e adds nothing: 2 + 3x - (1 - x)/2 = 1.5 + 3.5x, so 1.5 +
		// 3.5x <= 9 becomes 3.5x <= 7.5.
		App.open(App.model(null, "J:eTYPEnone;V:(posReal)x;c:2.0+3.0*x-(1.0-x)/2.0leq9.0+SUM(iINe:x);obj:MAXx;"));
		App.run("opt");
		assertTrue(lp().contains("opt_c_1: 3.5 x1 <= 7.5"), lp().toString());
	}

	@Test
	void childrenAreReachedByPathAndByMapping() throws Exception {
		String xml = App.model(null, "J:mTYPEpart;obj:MAXSUM(kINm:k.q)+p1.q;")
				.replace("isinner=\"false\"", "isinner=\"true\"")
				.replace("</model>", "<block idd=\"2\" idparent=\"1\" nname=\"part\" icon=\"B.png\" isinner=\"false\">\n"
						+ "<text>V:(posReal)q;c:qleq2.0;</text>\n</block>\n"
						+ "<item idd=\"2\" idparent=\"1\" idblock=\"2\">\n<nname>p1</nname>\n<path>opt.p1</path>\n<xpos>0</xpos>\n<ypos>0</ypos>\n</item>\n"
						+ "<item idd=\"3\" idparent=\"1\" idblock=\"2\">\n<nname>p2</nname>\n<path>opt.p2</path>\n<xpos>1</xpos>\n<ypos>0</ypos>\n</item>\n</model>");
		App.open(xml);
		String dialog = App.run("opt");
		// p1 and p2 are each capped at q <= 2; the sum over m gives 4, and p1.q adds 2 more, for
		// 6.
		assertTrue(dialog.contains("objective value: 6.0 (Maximum)"), dialog);
	}

	@Test
	void positionsGiveOffsetsSizesAndOrientation() throws Exception {
		String[] positions = {"B4", "A1:A5", "A1:E1", "A1:C3", "AA10"};
		// Each row gives row offset, row count, column offset and column count; AA is column
		// offset 26 and row 10 is offset 9.
		int[][] expected = {{3, 1, 1, 1}, {0, 5, 0, 1}, {0, 1, 0, 5}, {0, 3, 0, 3}, {9, 1, 26, 1}};
		String[] orientation = {"vertical", "vertical", "horizontal", "block", "vertical"};
		for (int k = 0; k < positions.length; k++) {
			String p = positions[k];
			assertEquals(expected[k][0], SupportMethods.getRowOffset(p), p);
			assertEquals(expected[k][1], SupportMethods.getRowSize(p), p);
			assertEquals(expected[k][2], SupportMethods.getColOffset(p), p);
			assertEquals(expected[k][3], SupportMethods.getColSize(p), p);
			assertEquals(orientation[k], SupportMethods.getOrientation(p), p);
		}
		// A digit before the column letters is rejected with a RunException.
		assertThrows(RunException.class, () -> SupportMethods.getRowOffset("4B"));
	}
}

/*
 * Unit tests of CalcPresenter that send key strings through input and execute. They check the
 * formula, live result and final result the presenter sends to a recording View. JUnit builds a
 * new presenter for each test through the field initializer, and listen attaches the recorder
 * before each test runs. Tests that compute several times in a row depend on what the earlier
 * steps leave behind, or reset it with the clear command.
 */
package app.calculator.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** The engine's rules, key by key as the pages send them. */
public class CalcPresenterTest {

    private final CalcPresenter presenter = new CalcPresenter();
    /**
     * These hold the last texts the presenter sent, and each call overwrites them.
     */
    private String formula;
    private String result;
    private String finalResult;

    @Before
    public void listen() {
        presenter.setView(new CalcPresenter.View() {
            public void showFormula(String text) {
                formula = text;
            }

            public void showResult(String text) {
                result = text;
            }

            public void showFinal(String text) {
                finalResult = text;
            }

            // Detail requests are not checked by these tests.
            public void onDetailRequest() {
            }
        });
    }

    /** Sends the keys, then "=", and gives the final result. */
    private String compute(String... keys) {
        press(keys);
        presenter.input("=");
        return finalResult;
    }

    private void press(String... keys) {
        for (String key : keys) {
            presenter.input(key);
        }
    }

    @Test
    public void precedenceAndBrackets() {
        // the brackets key opens a bracket, and closes it after an operand while one is open
        assertEquals("14", compute("2", "×", "(", "3", "+", "4", "("));
        // The formula shows the closing bracket that the second "(" key produced.
        assertEquals("2×(3+4)", formula);
        presenter.execute(presenter.getClearCommand());
        // A bracket still open at "=" gives the bracket error as the final result.
        assertEquals(CalcPresenter.BRACKETS_ERROR, compute("(", "3", "+", "4"));
    }

    @Test
    public void percentSignEraseAndClear() {
        // % divides the typed number by 100, so 50 becomes 0.5.
        assertEquals("0.5", compute("5", "0", "%"));
        presenter.execute(presenter.getClearCommand());
        // +/- makes the current number negative.
        press("5", "+/-");
        assertEquals("-5", formula);
        press("+", "1", "2");
        // The live result follows each key: −5 + 12 = 7.
        assertEquals("7", result);
        presenter.execute(presenter.getEraseCommand());
        // Each erase removes one character, so "-5+12" becomes "-5+1".
        assertEquals("-5+1", formula);
        presenter.execute(presenter.getEraseCommand());
        presenter.execute(presenter.getEraseCommand());
        // Two more erases remove the 1 and then the +.
        assertEquals("-5", formula);
        presenter.execute(presenter.getClearCommand());
        assertEquals("", formula);
        assertEquals("", result);
    }

    @Test
    public void exactDecimalsAndErrors() {
        // Decimal sums come out exact, not as the 0.30000000000000004 that binary doubles give.
        assertEquals("0.3", compute("0", ".", "1", "+", "0", ".", "2"));
        // A result that never terminates is cut to 15 decimal places.
        assertEquals("0.333333333333333", compute("1", "÷", "3"));
        // a second operator replaces the first
        assertEquals("8", compute("5", "×", "+", "3"));
    }

    @Test
    public void afterEqualsAnOperatorGoesOnAndADigitStartsAgain() {
        // This leaves 5 as the last final result.
        compute("2", "+", "3");
        // An operator right after "=" continues from the last result: 5 × 2.
        assertEquals("10", compute("×", "2"));
        // A digit right after "=" starts a new formula.
        assertEquals("7", compute("7"));
    }

    @Test
    public void scienceFunctions() {
        // lg is base 10, so lg 1000 = 3.
        assertEquals("3", compute("lg", "1", "0", "0", "0"));
        assertEquals("3", compute("√", "9"));
        // √ after a number takes that root of the next operand: the cube root of 8 is 2.
        assertEquals("2", compute("3", "√", "8"));
        assertEquals("3", compute("3√", "2", "7"));
        assertEquals("1", compute("7", "mod", "3"));
        // x3 cubes the number before it: 5³ = 125.
        assertEquals("125", compute("5", "x3"));
        // A factorial of a non-integer gives the invalid-input error.
        assertEquals(CalcPresenter.INVALID_ERROR, compute("2", ".", "5", "!"));
    }

    @Test
    public void inverseAndOtherFunctionsInDegrees() {
        // Angles are in degrees: arcsin 1 is 90, cos 90 shows as 0, and tan 45 is 1.
        assertEquals("90", compute("sin-1", "1"));
        assertEquals("0", compute("cos", "9", "0"));
        assertEquals("1", compute("tan", "4", "5"));
    }
}

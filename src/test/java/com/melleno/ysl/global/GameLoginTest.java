/*
 * Robolectric tests of what follows the game's login, each starting from its own AppRun driven
 * into the game. The first test checks that the floating ball appears only after gameLogin(), that
 * clicking it starts ModoReactPersonInfoActivity, and that message 17 removes it once the
 * switch-account flag is set. The second runs three rounds in which the server's account state
 * picks the guide card's text and its number of links, and message 32 picks the page the person
 * center opens after the card has closed.
 */
package com.melleno.ysl.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.imuxuan.floatingview.FloatingMagnetView;
import com.lorriria.sdk.activity.ModoReactPersonInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After the game's login: the floating ball and the welcome or guide card. */
@RunWith(RobolectricTestRunner.class)
public class GameLoginTest {

    /**
     * The activity's content root, which is where the tests search for the ball with AppRun.find.
     */
    private static View content(AppRun run) {
        return run.activity.findViewById(android.R.id.content);
    }

    /**
     * Drains Robolectric's queue of started activities and returns the first intent aimed at
     * ModoReactPersonInfoActivity, or null. Intents ahead of it are consumed, so a second call
     * sees only starts made after the match.
     */
    private static Intent startedPersonCenter(AppRun run) {
        Intent intent;
        while ((intent = shadowOf(run.activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && ModoReactPersonInfoActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void floatingBallOpensThePersonCenterAndMessage17HidesItAfterASwitch() {
        AppRun run = AppRun.launch();
        run.toGame();
        assertNull(AppRun.find(content(run), FloatingMagnetView.class));
        run.gameLogin();
        FloatingMagnetView ball = AppRun.find(content(run), FloatingMagnetView.class);
        assertNotNull(ball);
        ball.performClick();
        // Lets the click's work run before the started activities are read.
        run.pump(300);
        assertNotNull(startedPersonCenter(run));

        // Writes the switch-account flag to the SDK's SPUtil store before message 17 is posted, so
        // the ball is removed in the switched state.
        com.lorriria.sdk.util.SPUtil.getInstance(run.activity).putString("isSwitchAccount", "1");
        AppRun.post(17, null);
        assertNull(AppRun.find(content(run), FloatingMagnetView.class));
    }

    @Test
    public void accountInfoChoosesTheCardAndMessage32OpensThePageAfterIt() {
        AppRun run = AppRun.launch();
        run.toGame();
        // The three arrays are indexed by round. Round 2's name "a_rather_long_account_name" must
        // show as its first 19 characters plus "...".
        String[] cards = {
                "Welcome! Open Account Center to bind your account and keep your progress safe.",
                "Your account has no password yet. Set one in Account Center.",
                "Welcome back, a_rather_long_accou...!"};
        int[] links = {2, 1, 0};
        String[] pages = {null, "bindAccount", "setPassword"};
        try {
            for (int i = 0; i < cards.length; i++) {
                // Server state builds up over the rounds: round 1 binds Facebook, and round 2
                // keeps that binding and adds an account name.
                if (i == 1) {
                    AppRun.SERVER.bindThird("Facebook", "fb-1");
                } else if (i == 2) {
                    AppRun.SERVER.setAccount("a_rather_long_account_name");
                }
                // Round 0 takes the plain login path, so pages[0] is never posted.
                if (i == 0) {
                    run.gameLogin();
                } else {
                    // The game logs in again and a re-login to a page is asked while it waits.
                    run.game("{\"event\":\"modoLogin\",\"data\":{}}");
                    AppRun.post(32, pages[i]);
                    run.advance(200);
                }
                run.until("the card", () -> run.activity.findViewById(R.id.tv_guide) != null);
                TextView card = run.activity.findViewById(R.id.tv_guide);
                assertEquals(cards[i], card.getText().toString());
                // The cast holds only if the card's text is a Spanned. links[i] counts the
                // ClickableSpans over the whole text.
                assertEquals(links[i], ((Spanned) card.getText()).getSpans(0, card.length(), ClickableSpan.class).length);
                // Moves time on 6 seconds so the card can close by itself. The page asked for with
                // message 32 is expected only after the card has gone.
                run.advance(6000);
                run.until("the card to go", () -> run.activity.findViewById(R.id.tv_guide) == null);
                Intent page = startedPersonCenter(run);
                // No message 32 was posted in round 0, so no person-center start may appear.
                if (i == 0) {
                    assertNull(page);
                } else {
                    // Builds the person-center activity from the captured intent so that the page
                    // it shows can be read through AppRun.shown.
                    Robolectric.buildActivity(ModoReactPersonInfoActivity.class, page).setup();
                    assertTrue(AppRun.shown("personalCenter").contains("toPageType=" + pages[i]));
                }
            }
        } finally {
            // AppRun.SERVER is a static field shared by every test. Resetting it in finally keeps
            // a failed round from leaving a binding or an account name behind.
            AppRun.SERVER.bindThird("Facebook", null).setAccount(null);
        }
    }
}

/*
 * Robolectric tests of the kit saving screen. One test checks that an empty kit name is refused
 * with a toast, leaving the screen open and the number of user kits unchanged. The other test runs
 * the whole path: a sample is put on a pad in the editor, the editor's save button starts
 * KitSavingActivity, and that screen stores the kit and returns its id. The result is then passed
 * back to the editor, and a new editor opened on that id must show the saved sounds again. Editors
 * opened through the shared helper are destroyed after each test.
 */
package com.syvevia.superlaunchpad.kitcreation;

import static com.syvevia.superlaunchpad.kitcreation.KitCreatingActivityTest.assertTagged;
import static com.syvevia.superlaunchpad.kitcreation.KitCreatingActivityTest.click;
import static com.syvevia.superlaunchpad.kitcreation.KitCreatingActivityTest.closeEditors;
import static com.syvevia.superlaunchpad.kitcreation.KitCreatingActivityTest.openEditor;
import static com.syvevia.superlaunchpad.kitcreation.KitCreatingActivityTest.pad;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.data.CategoryRepository;
import com.syvevia.superlaunchpad.event.FileSelectedEvent;
import com.syvevia.superlaunchpad.model.Kit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Saving the kit built in the editor, and editing it again. */
@RunWith(RobolectricTestRunner.class)
public class KitSavingActivityTest {

    @After
    public void tearDown() {
        // Destroys the editors opened through openEditor; the KitSavingActivity instances built
        // here are not tracked.
        closeEditors();
    }

    @Test
    public void emptyNameIsRefused() {
        // The number of user kits is read before the attempt, so the test does not depend on kits
        // left by other tests.
        int userKits = CategoryRepository.getInstance().getUserKits().size();
        // Built with no intent, unlike the second test, which starts it from the editor's own
        // intent.
        KitSavingActivity activity = Robolectric.buildActivity(KitSavingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.save_edit_createdby)).setText("Me");
        click(activity, R.id.save_SaveIt);
        assertEquals("Kit name is empty!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(userKits, CategoryRepository.getInstance().getUserKits().size());
    }

    @Test
    public void savedKitIsListedReturnedAndOpensInTheEditorWithItsSounds() {
        KitCreatingActivity editor = openEditor(null);
        // The event delivers a bundled sample to the editor; with no pad touched, the later checks
        // expect it on pad 1.
        EventBus.getDefault().post(new FileSelectedEvent(KitStorage.kitsDirPath + "/1/pad1.wav"));
        click(editor, R.id.kc_save);
        // The intent the editor tried to start is reused to build KitSavingActivity, so the saving
        // screen gets whatever extras the editor put in it.
        Intent saving = shadowOf(editor).getNextStartedActivity();

        KitSavingActivity activity = Robolectric.buildActivity(KitSavingActivity.class, saving).setup().get();
        ((EditText) activity.findViewById(R.id.save_edit_kitname)).setText("My kit");
        ((EditText) activity.findViewById(R.id.save_edit_createdby)).setText("Me");
        // The third colour choice; the assertions expect the kit's gradient start colour to be
        // #f9d423.
        click(activity, R.id.save_selectColor_3);
        click(activity, R.id.save_SaveIt);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String id = shadowOf(activity).getResultIntent().getStringExtra("id");
        // The test expects this id for the new kit; it is used below to look the kit up and to
        // find its folder.
        assertEquals("3000", id);
        Kit kit = CategoryRepository.getInstance().findKit(id);
        assertTrue(CategoryRepository.getInstance().getUserKits().contains(kit));
        assertEquals("My kit", kit.getName());
        assertEquals("#f9d423", kit.getGradientStartColor());
        // The pad's sound must have been copied into a folder named after the new kit's id.
        assertTrue(new File(KitStorage.kitsDirPath + "/" + id + "/pad1.wav").exists());

        // Passes the saving screen's result back to the editor, which is then expected to finish
        // and return the same id.
        shadowOf(editor).receiveResult(saving, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertTrue(editor.isFinishing());
        assertEquals(id, shadowOf(editor).getResultIntent().getStringExtra("id"));

        // Opening the editor with the "id" extra loads the saved kit; only pad 1 has a sound, and
        // it is copied back into the created kit.
        KitCreatingActivity reopened = openEditor(new Intent().putExtra("id", id));
        assertTrue(reopened.padHasAudio[1]);
        assertFalse(reopened.padHasAudio[2]);
        assertTagged(pad(reopened, 1), R.drawable.tag_default_pink);
        assertTrue(new File(KitStorage.getInstance().getPadSoundPath(KitStorage.CREATED_KIT, 1)).exists());
    }
}

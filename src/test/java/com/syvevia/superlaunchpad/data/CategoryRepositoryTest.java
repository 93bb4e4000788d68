/*
 * Checks the repository singleton against the bundled catalogue: the order and types of the feed
 * categories, sub-categories, kit lists, lookups by id, and null for unknown ids. It then adds and
 * removes a user kit. Finally it replaces the catalogue and checks that fields only the device
 * knows survive. The repository sits on a Realm store that stays alive across tests in the same
 * JVM, so each test puts back what it changed.
 */
package com.syvevia.superlaunchpad.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvevia.superlaunchpad.model.Category;
import com.syvevia.superlaunchpad.model.Kit;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The kit catalogue as LaunchpadApplication loads it from assets/catalog.json. */
@RunWith(RobolectricTestRunner.class)
public class CategoryRepositoryTest {

    private CategoryRepository repository;

    @Before
    public void startedApplication() {
        repository = CategoryRepository.getInstance();
    }

    @Test
    public void feedCategoriesKitsAndKitByIdComeFromTheBundledCatalogue() {
        List<Long> types = new ArrayList<>();
        for (Category category : repository.getFeedCategories()) {
            types.add(category.getType());
        }
        // The expected list fixes both which feed categories exist and the order they come in.
        assertEquals(List.of(100L, 1L, 2L, 3L), types);

        Category featured = repository.getFeedCategories().get(0);
        assertEquals(3, repository.getSubCategories(featured).size());
        assertEquals("electronic", repository.getSubCategories(featured).get(1).getTargetCategoryId());

        List<Kit> popular = repository.getKits(repository.findCategory("popular"));
        assertEquals("Starter", popular.get(0).getName());
        assertEquals("Night Drive", popular.get(1).getName());

        Kit starter = repository.findKit("1");
        assertEquals("First Steps", starter.getTitle());
        assertTrue(starter.isDownloaded());
        // Kit 1 counts as downloaded and kit 2 does not; the third test relies on kit 1 still
        // being downloaded after the update.
        assertFalse(repository.findKit("2").isDownloaded());
        assertNull(repository.findKit("missing"));
        assertNull(repository.findCategory("missing"));
    }

    @Test
    public void userKitTakesItsFolderNameAsIdAndCanBeRemoved() {
        Kit kit = new Kit();
        // No id is set; the repository derives it from the last path segment, which here is 3000.
        kit.setPath("/data/kits/3000");
        kit.setName("Mine");
        repository.addKit(kit);

        assertTrue(repository.findKit("3000").isUserCreated());
        assertEquals(1, repository.getUserKits().size());

        // Removing the kit keeps the shared store in the state the other tests expect.
        repository.removeKit("3000");
        assertNull(repository.findKit("3000"));
        assertTrue(repository.getUserKits().isEmpty());
    }

    @Test
    public void refreshedCatalogueKeepsWhatOnlyTheDeviceKnows() {
        Realm realm = Realm.getDefaultInstance();
        // Realm objects may only be changed inside a write transaction, so the favourite flag is
        // set between begin and commit.
        realm.beginTransaction();
        repository.findKit("2").setFavorite(true);
        realm.commitTransaction();

        Kit starter = new Kit();
        starter.setId("1");
        Kit nightDrive = new Kit();
        nightDrive.setId("2");
        nightDrive.setName("Night Drive 2");
        // The new catalogue has no categories and bare kits. The name comes from the new
        // catalogue, while the favourite and downloaded flags come from the device's copy.
        repository.update(Collections.<Category>emptyList(), List.of(starter, nightDrive));

        assertEquals("Night Drive 2", repository.findKit("2").getName());
        assertTrue(repository.findKit("2").isFavorite());
        assertTrue(repository.findKit("1").isDownloaded());
        // With an empty category list the feed ends up empty.
        assertTrue(repository.getFeedCategories().isEmpty());

        // The store lives as long as the JVM: leave the kit as the catalogue has it.
        realm.beginTransaction();
        repository.findKit("2").setFavorite(false);
        realm.commitTransaction();
    }
}

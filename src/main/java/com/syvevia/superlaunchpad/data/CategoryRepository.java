package com.syvevia.superlaunchpad.data;

import android.content.Context;

import com.google.gson.Gson;
import com.syvevia.superlaunchpad.helpers.ConfigHelper;
import com.syvevia.superlaunchpad.model.Category;
import com.syvevia.superlaunchpad.model.Kit;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The kit catalogue: the categories of the kit feed, kept here, and the kits, stored in Realm.
 * init loads the catalogue bundled in assets/catalog.json; the user's own kits are added to it.
 */
public class CategoryRepository {

    private static CategoryRepository instance;

    private List<Category> categories;

    public static void init(Context context) {
        ConfigHelper.init(context);
        Catalog catalog;
        try (Reader reader = new InputStreamReader(context.getAssets().open("catalog.json"), "UTF-8")) {
            catalog = new Gson().fromJson(reader, Catalog.class);
        } catch (IOException e) {
            throw new IllegalStateException("The bundled catalogue cannot be read", e);
        }
        instance = new CategoryRepository();
        instance.update(catalog.categories, catalog.kits);
    }

    public static CategoryRepository getInstance() {
        return instance;
    }

    /**
     * Replaces the categories and stores the kits; a kit already stored keeps whether it is
     * downloaded and a favourite, which only this device knows.
     */
    public void update(List<Category> categories, List<Kit> kits) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (Kit kit : kits) {
            Kit stored = findKit(kit.getId());
            if (stored != null) {
                kit.setDownloaded(stored.isDownloaded());
                kit.setFavorite(stored.isFavorite());
            }
            realm.copyToRealmOrUpdate(kit);
        }
        realm.commitTransaction();
        this.categories = categories;
    }

    /** The rows of the feed: the categories that are no category's sub-category, in order. */
    public List<Category> getFeedCategories() {
        return categoriesOf(null);
    }

    public List<Category> getSubCategories(Category category) {
        return categoriesOf(category.getId());
    }

    private List<Category> categoriesOf(String parentId) {
        List<Category> found = new ArrayList<>();
        for (Category category : categories) {
            if (parentId == null ? category.getParentId() == null : parentId.equals(category.getParentId())) {
                found.add(category);
            }
        }
        return found;
    }

    /** The stored kits of the category, so changes made to them in Realm show in the lists. */
    public List<Kit> getKits(Category category) {
        return Realm.getDefaultInstance().where(Kit.class).equalTo("categoryId", category.getId()).findAll();
    }

    public List<Kit> getUserKits() {
        List<Kit> kits = new ArrayList<>();
        for (Kit kit : Realm.getDefaultInstance().where(Kit.class).findAll()) {
            if (kit.isUserCreated()) {
                kits.add(kit);
            }
        }
        return kits;
    }

    /** Null when no kit has the id. */
    public Kit findKit(String id) {
        return Realm.getDefaultInstance().where(Kit.class).equalTo("id", id).findFirst();
    }

    /** Null when no category has the id. */
    public Category findCategory(String id) {
        for (Category category : categories) {
            if (category.getId().equals(id)) {
                return category;
            }
        }
        return null;
    }

    /** Stores a kit the user made; without an id it takes the name of its folder. */
    public void addKit(Kit kit) {
        if (kit.getId() == null) {
            kit.setId(new File(kit.getPath()).getName());
        }
        kit.setUserCreated(true);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(kit);
        realm.commitTransaction();
    }

    public void removeKit(String id) {
        Realm realm = Realm.getDefaultInstance();
        Kit kit = findKit(id);
        if (kit != null) {
            realm.beginTransaction();
            RealmObject.deleteFromRealm(kit);
            realm.commitTransaction();
        }
    }

    /** The layout of assets/catalog.json. */
    private static class Catalog {
        List<Category> categories;
        List<Kit> kits;
    }
}

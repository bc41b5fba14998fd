/*
 * Keeps a set of JSON-serializable items in memory and mirrors it to a JSON file in the app data
 * directory. The file holds one object whose "data" array lists each item, tagged with a "type"
 * string that the factory turns back into an object. The constructor either loads the file or
 * creates it empty. add, addAll, removeItem and clear notify the listener only when the set
 * actually changes, and nothing reaches disk until save is called.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem;

import android.content.Context;
import android.util.Log;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.ChangeListener;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.JsonSerializable;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.ProblemCollection;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.ProblemFactory;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.AppBootstrap;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonStore<T extends JsonSerializable> implements ProblemCollection {
    Context context = null;
    ChangeListener listener = null;
    String path = null;

    private Set<T> items = null;

    ProblemFactory<T> factory = null;

    public JsonStore(Context ctx, String fileName, ProblemFactory<T> factory) {
        context = ctx;
        this.factory = factory;
        items = new HashSet<>();
        // load and save both use this full path; fileName is relative to the data directory.
        path = AppBootstrap.getDataDir(context) + File.separatorChar + fileName;
        // When the file is missing, the set stays empty and a skeleton with an empty data array is
        // written so that later loads can parse it.
        if (AppBootstrap.exists(path)) {
            load();
        } else {
            try {
                AppBootstrap.writeText(context, path, "{\n" +
                        "  \"data\": [  ]\n" +
                        "}\n");
            } catch (IOException e) {
                Log.d("VHunterAv-Json", "Error writing to file from .ctor: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the live set, so changes made through it skip the listener, and a later load swaps
     * in a new set.
     */
    public Set<T> getItems() {
        return items;
    }

    public boolean add(T e) {
        boolean rc = items.add(e);
        // An item that is a duplicate under equals leaves the set unchanged and fires no callback.
        if (rc)
            if (listener != null)
                listener.onChanged();
        return rc;
    }

    public boolean remove(Object item) {
        // Routes through removeItem so that a removal made through the collection interface still
        // notifies the listener.
        return removeItem((T) item);
    }

    /**
     * Membership under the items' equals, without changing the set.
     */
    public boolean containsItem(Object item) {
        return items.contains(item);
    }

    public boolean addAll(Collection<? extends T> l) {
        boolean rc = items.addAll(l);
        if (rc)
            if (listener != null)
                listener.onChanged();
        return rc;
    }

    public int size() {
        return items.size();
    }

    public boolean removeItem(T item) {
        boolean rc = items.remove(item);
        if (rc)
            if (listener != null)
                listener.onChanged();
        return rc;
    }

    public void load() {
        try {
            // Items are replaced, not merged. If parsing stops with a JSONException, entries read
            // before it stay in the new set: for example, if the third entry has no "type", the
            // first two are kept.
            items = new HashSet<T>();
            JSONObject obj = new JSONObject(AppBootstrap.readText(context, path));
            JSONArray arr = obj.getJSONArray("data");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.getJSONObject(i);
                // The factory must return a non-null object for every stored type, because
                // fromJson is called on the result directly.
                T t = factory.create(item.getString("type"));
                t.fromJson(item);
                items.add(t);
            }
        } catch (JSONException e) {
            Log.d("VHunterAv-Json", "Error reading from file: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void clear() {
        // The early return keeps a clear of an empty store from firing a change.
        if (size() == 0) return;
        items.clear();
        if (listener != null)
            listener.onChanged();
    }

    public synchronized void save() {
        try {
            JSONArray arr = new JSONArray();
            // Entries follow the HashSet's unspecified iteration order. load reads each entry's
            // "type", so toJson must write that field for the item to be rebuilt.
            for (T item : items)
                arr.put(item.toJson());
            JSONObject obj = new JSONObject();
            obj.put("data", arr);
            // Reached only after the whole document is built, so a JSONException leaves the
            // previous file as it was.
            AppBootstrap.writeText(context, path, obj.toString());
        } catch (JSONException e) {
            Log.d("VHunterAv-Json", "Error writing to file: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("VHunterAv-Json", "Error writing to file: " + e.getMessage());
            e.printStackTrace();
        }
    }
}

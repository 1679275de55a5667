/*
 * Builds two constants once, at class initialization. The first is an ordered set of the class ids
 * for six catalog names; the second is the class id for the catalog's default name.
 */
package app.classid;

import catalog.NameCatalog;

import java.util.Iterator;

import java.util.LinkedHashSet;

import names.ClassId;

import names.QualifiedName;

import org.jetbrains.annotations.NotNull;

import app.collections.CollectionUtils;

public final class ClassIdConstants {
    @NotNull
    public static final LinkedHashSet SUPPORTED_CLASS_IDS;
    @NotNull
    public static final ClassId DEFAULT_CLASS_ID;

    static {
        Iterator iterator = ((Iterable) CollectionUtils.of(new QualifiedName[]{NameCatalog.SUPPORTED_FIRST, NameCatalog.SUPPORTED_SECOND, NameCatalog.SUPPORTED_THIRD, NameCatalog.SUPPORTED_FOURTH, NameCatalog.SUPPORTED_FIFTH, NameCatalog.SUPPORTED_SIXTH})).iterator();
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        // The LinkedHashSet keeps catalog order and drops duplicates, so two names that map to
        // equal ids leave one entry.
        while (iterator.hasNext()) {
            linkedHashSet.add(ClassId.fromName((QualifiedName) iterator.next()));
        }
        SUPPORTED_CLASS_IDS = linkedHashSet;
        DEFAULT_CLASS_ID = ClassId.fromName(NameCatalog.DEFAULT_NAME);
    }
}

/*
 * Stores the owner on the view under ViewTreeTags.OWNER_TAG, after rejecting a null view.
 */
package app.viewext;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExtensionsKt {
    public static final void setViewTag(View view, ViewTreeOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(ViewTreeTags.OWNER_TAG, owner);
    }
}

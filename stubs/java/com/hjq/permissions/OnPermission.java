// Stand-in for XXPermissions (com.hjq.permissions, not served here): the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** all: every requested permission is granted. */
    void hasPermission(List<String> granted, boolean all);

    /** never: a denied permission is denied for good ("don't ask again"). */
    void noPermission(List<String> denied, boolean never);
}

// Stand-in for the gallery module's permission rationale dialog spec (com.prisario.gallery), handed to PermissionUtil.requestPermissions.
package com.prisario.gallery.dialog;

public class PermissionRequestDialog {
}

/*
 * Holds the fragment and progress dialog that the export's done and failed steps both update.
 */
package im.actor.core.modules.project.controller.settings

class ExportToExcelState(
    fragment: ExportFragment,
    progressDialog: ProgressDialog,
) {
    val fragment: ExportFragment = fragment

    val progressDialog: ProgressDialog = progressDialog
}

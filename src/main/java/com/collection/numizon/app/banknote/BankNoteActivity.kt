/*
 * Shows one bank note and sends every user action to BankNoteActivityPresenter, which calls back
 * through the BankNoteActivityView methods to change the screen. onCreate binds the views, builds
 * the two view models and the presenter, and only then hands it the note and the open-edition flag
 * from the intent. Which side of the card is shown is kept in rectoVisible, emptyRecto and
 * emptyVerso, which showSide turns into visibilities. Camera and gallery results go to whichever
 * side is in view when they return. Permission and activity results are mapped from their request
 * codes to presenter calls.
 */
package com.collection.numizon.app.banknote

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.collection.numizon.NumizonApp
import com.collection.numizon.R
import com.collection.numizon.app.banknote.BankNoteActivityPresenter.TypeAction
import com.collection.numizon.app.banknote.BankNoteActivityPresenter.WhichPicture
import com.collection.numizon.app.banknote.BankNoteActivityView.Companion.REQUEST_CAMERA
import com.collection.numizon.app.banknote.BankNoteActivityView.Companion.REQUEST_CAMERA_PERMISSION
import com.collection.numizon.app.banknote.BankNoteActivityView.Companion.REQUEST_IMPORT_PICTURE
import com.collection.numizon.app.banknote.BankNoteActivityView.Companion.REQUEST_READ_STORAGE_PERMISSION
import com.collection.numizon.app.banknote.BankNoteActivityView.Companion.REQUEST_RESOLVE_SETTINGS
import com.collection.numizon.app.banknote.edition.BankNoteEditionFragment
import com.collection.numizon.app.banknote.edition.BankNoteEditionPresenter
import com.collection.numizon.app.banknote.edition.BankNoteEditionViewModel
import com.collection.numizon.app.banknote.edition.BankNoteEditionViewModelProviderFactory
import com.collection.numizon.app.banknote.picture.PicturesActivity
import com.collection.numizon.app.home.Navigation
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.domain.permission.Permission
import com.collection.numizon.view.GlideApp
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import java.io.File

/**
 * A note's page: its recto and verso on a card that flips, the main action (add to the
 * collection, or edit), its information and annotations, and the menu to change a picture,
 * duplicate the note or remove it from the collection.
 */
class BankNoteActivity : AppCompatActivity(), BankNoteActivityView, Navigation {

    /**
     * Set in onCreate before any listener that uses it is attached; menu preparation, results and
     * onDestroy all read it afterwards.
     */
    private lateinit var presenter: BankNoteActivityPresenter
    private lateinit var appBar: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var pictureRecto: ImageView
    private lateinit var pictureVerso: ImageView
    private lateinit var emptyPicture: View
    private lateinit var flipButton: View
    private lateinit var mainActionButton: MaterialButton
    /**
     * True while the recto is shown. flipCard toggles it, and the camera and gallery results use
     * it to decide which side a new picture belongs to.
     */
    private var rectoVisible = true
    /**
     * emptyRecto and emptyVerso record, per side, whether the presenter asked for the empty
     * placeholder; showSide only shows the placeholder of the side in view.
     */
    private var emptyRecto = false
    private var emptyVerso = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_banknote)
        appBar = findViewById(R.id.app_bar)
        toolbar = findViewById(R.id.toolbar)
        pictureRecto = findViewById(R.id.picture_recto)
        pictureVerso = findViewById(R.id.picture_verso)
        emptyPicture = findViewById(R.id.empty_picture)
        flipButton = findViewById(R.id.button_flip)
        mainActionButton = findViewById(R.id.button_main_action)
        setSupportActionBar(toolbar)
        // The toolbar must already be the support action bar here, otherwise supportActionBar is
        // null and the !! throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Both view models are scoped to this activity and survive a configuration change, while
        // the presenter is rebuilt on each onCreate.
        val bankNoteViewModel = ViewModelProviders.of(this, BankNoteViewModelProviderFactory()).get(BankNoteViewModel::class.java)
        val bankNoteEditionViewModel = ViewModelProviders.of(this, BankNoteEditionViewModelProviderFactory()).get(BankNoteEditionViewModel::class.java)
        presenter = BankNoteActivityPresenterImpl(this, bankNoteViewModel, bankNoteEditionViewModel)

        findViewById<View>(R.id.card).setOnClickListener { presenter.onClickPicture() }
        flipButton.setOnClickListener { presenter.onClickFlip() }
        mainActionButton.setOnClickListener { presenter.onClickMainAction() }
        // The offset is 0 when the bar is fully expanded and grows negative as it collapses. With
        // a scroll range of 300, for example, an offset of -300 reports collapsed, 0 reports
        // expanded, and anything in between reports nothing.
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { bar, offset ->
            when {
                offset == 0 -> presenter.onViewExpanded()
                -offset >= bar.totalScrollRange -> presenter.onViewCollapsed()
            }
        })

        // The cast throws if the intent lacks the note, so the intent must carry it, as
        // Builder.putBankNote sets it; the edition flag defaults to false.
        presenter.initialize(intent.getSerializableExtra(EXTRA_BANK_NOTE) as BankNote,
                intent.getBooleanExtra(EXTRA_OPEN_EDITION, false))
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_banknote, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // This runs again after updateControls invalidates the menu, so the remove item follows
        // whether the note is now in the collection.
        menu.findItem(R.id.menu_remove_collection).isVisible = presenter.isSavedInCollection()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow only finishes this activity.
            android.R.id.home -> finish()
            R.id.menu_modify_picture -> presenter.onClickModifyPicture()
            R.id.menu_duplicate -> presenter.onClickDuplicate()
            R.id.menu_remove_collection -> presenter.onClickRemoveFromCollection()
            else -> return super.onOptionsItemSelected(item)
        }
        // Each handled item reports the event as consumed; unknown ids go to the superclass.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The settings request is checked first and handled whatever its result code, by asking
        // again whether the camera permission is now held.
        when {
            requestCode == REQUEST_RESOLVE_SETTINGS -> {
                if (NumizonApp.permissionUseCase.hasPermission(Permission.PermissionCamera)) {
                    presenter.onCameraPermissionsGranted()
                }
            }
            // Any other request that did not end with RESULT_OK, such as a cancelled capture, goes
            // no further than the superclass.
            resultCode != Activity.RESULT_OK -> super.onActivityResult(requestCode, resultCode, data)
            // The camera wrote into the file passed as EXTRA_OUTPUT in navigateToCamera, so
            // nothing is read from the returned intent.
            requestCode == REQUEST_CAMERA ->
                if (rectoVisible) presenter.onRectoCameraPictureRetrieved() else presenter.onVersoCameraPictureRetrieved()
            // A gallery result without a content URI falls through to the else branch, and the
            // presenter is not called.
            requestCode == REQUEST_IMPORT_PICTURE && data?.data != null ->
                if (rectoVisible) presenter.onRectoGalleryPictureRetrieved(data.data!!) else presenter.onVersoGalleryPictureRetrieved(data.data!!)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty grant array counts as denied, and when several permissions were asked for,
        // every one must be granted.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        when (requestCode) {
            REQUEST_READ_STORAGE_PERMISSION ->
                if (granted) presenter.onReadStoragePermissionGranted() else presenter.onReadStoragePermissionDenied()
            REQUEST_CAMERA_PERMISSION ->
                if (granted) presenter.onCameraPermissionsGranted() else presenter.onCameraPermissionsDenied()
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The snackbar stays until it is dismissed or its retry action runs the presenter's callback.
     */
    override fun displayErrorLoading(onClickTryAgain: Runnable) {
        Snackbar.make(toolbar, R.string.error_loading_banknote, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry) { onClickTryAgain.run() }
                .show()
    }

    override fun displayFlipButton(display: Boolean) {
        flipButton.visibility = if (display) View.VISIBLE else View.GONE
    }

    override fun displayMainInfoButton(typeAction: TypeAction) {
        // Any TypeAction other than EDITION shows the add-to-collection label.
        mainActionButton.setText(if (typeAction == TypeAction.EDITION) R.string.banknote_edit else R.string.add_to_collection)
    }

    /**
     * Expanding or collapsing moves the offset, so the listener set in onCreate reports to the
     * presenter once the bar reaches either end.
     */
    override fun displayHeader(display: Boolean) = appBar.setExpanded(display)

    override fun displayEmptyRecto(display: Boolean) {
        // This only records the flag; showSide then decides whether the placeholder appears, since
        // that depends on the side in view.
        emptyRecto = display
        showSide()
    }

    override fun displayEmptyVerso(display: Boolean) {
        emptyVerso = display
        showSide()
    }

    override fun displayEdition(bankNote: BankNote) {
        val fragment = BankNoteEditionFragment.newInstance(bankNote, BankNoteEditionPresenter.Type.EDITING)
        // A fragment's tag is null until it is added, so the dialog is shown without a tag.
        fragment.show(supportFragmentManager, fragment.tag)
    }

    override fun displayTitle(title: String) {
        supportActionBar!!.title = title
    }

    override fun displayModifyPictureDialog() {
        AlertDialog.Builder(this)
                .setTitle(R.string.picture_modify)
                .setItems(arrayOf(getString(R.string.picture_from_camera), getString(R.string.picture_from_gallery))) { _, which ->
                    if (which == 0) presenter.onClickCamera(this) else presenter.onClickGallery()
                }
                .show()
    }

    /**
     * The side's image shows the picture; onClickPicture, when given, gets the decoded bitmap.
     */
    override fun loadPicture(imageUri: Uri, whichImage: WhichPicture, onClickPicture: ((bitmap: Bitmap) -> Unit)?) {
        // The image view is chosen when the load starts, so flipping the card during the load
        // still fills the side that was asked for.
        val imageView = if (whichImage == WhichPicture.RECTO) pictureRecto else pictureVerso
        // A CustomTarget is used instead of loading straight into the view so that the decoded
        // bitmap can also reach the callback. The request follows this activity's lifecycle
        // through GlideApp.with(this).
        GlideApp.with(this).asBitmap().load(imageUri).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                imageView.setImageBitmap(resource)
                onClickPicture?.invoke(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    override fun isRectoVisible() = rectoVisible

    override fun updateControls() = invalidateOptionsMenu()

    /**
     * The side is toggled and applied at once; whether flipping is offered at all is set by
     * displayFlipButton.
     */
    override fun flipCard() {
        rectoVisible = !rectoVisible
        showSide()
    }

    /**
     * Exactly one of the two pictures is visible. With the verso shown and emptyVerso true, the
     * verso image and the placeholder are both visible, and emptyRecto is ignored.
     */
    private fun showSide() {
        pictureRecto.visibility = if (rectoVisible) View.VISIBLE else View.GONE
        pictureVerso.visibility = if (rectoVisible) View.GONE else View.VISIBLE
        emptyPicture.visibility = if (if (rectoVisible) emptyRecto else emptyVerso) View.VISIBLE else View.GONE
    }

    override fun alertAddToCollectionError() {
        Toast.makeText(this, R.string.error_adding_banknote, Toast.LENGTH_LONG).show()
    }

    override fun alertRemoveFromCollectionError() {
        Toast.makeText(this, R.string.error_removing_banknote_from_collection, Toast.LENGTH_LONG).show()
    }

    override fun navigateToPictureActivity(bankNote: BankNote) {
        // The note reaches PicturesActivity through the extras that PicturesActivity's own Builder
        // creates.
        startActivity(Intent(this, PicturesActivity::class.java)
                .putExtras(PicturesActivity.Builder().setBankNote(bankNote).build()))
    }

    /**
     * Delegates to the overload that takes options, with plain ActivityOptionsCompat.makeBasic()
     * options.
     */
    override fun navigateToBankNoteInformation(bankNote: BankNote) =
            navigateToBankNoteInformation(bankNote, ActivityOptionsCompat.makeBasic())

    override fun navigateToCamera(pictureFile: File) {
        // The authority is the package name plus ".storage", and it must match a FileProvider
        // declared by the app, or getUriForFile throws. The write grant lets the camera app write
        // to the file behind the URI.
        val uri = FileProvider.getUriForFile(this, "$packageName.storage", pictureFile)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // The result returns to onActivityResult under REQUEST_CAMERA, with the picture in
        // pictureFile.
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    override fun navigateToGallery() {
        // Any image MIME type is accepted. The chooser lets the user pick a source app, and the
        // picked URI returns in data.data under REQUEST_IMPORT_PICTURE.
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        startActivityForResult(Intent.createChooser(intent, getString(R.string.scan_dialog_select_picture_title)),
                REQUEST_IMPORT_PICTURE)
    }

    override fun displayCameraNotFoundError() {
        Toast.makeText(this, R.string.error_camera, Toast.LENGTH_LONG).show()
    }

    /**
     * Builds the extras that open a note: the note itself, and whether its edition opens at once.
     */
    class Builder {
        /**
         * The bundle is filled in place and build returns that same object, so calling the builder
         * again also changes a bundle that was already returned.
         */
        private val bundle = Bundle()

        fun putBankNote(bankNote: BankNote): Builder {
            // The note is stored as Serializable, and onCreate casts it back to BankNote.
            bundle.putSerializable(EXTRA_BANK_NOTE, bankNote)
            return this
        }

        fun shouldOpenEdition(openEdition: Boolean): Builder {
            bundle.putBoolean(EXTRA_OPEN_EDITION, openEdition)
            return this
        }

        fun build() = bundle
    }

    companion object {
        /**
         * The keys are private, so the extras that onCreate reads can only be written through
         * Builder.
         */
        private const val EXTRA_BANK_NOTE = "extra_bank_note"
        private const val EXTRA_OPEN_EDITION = "extra_open_edition"
    }
}

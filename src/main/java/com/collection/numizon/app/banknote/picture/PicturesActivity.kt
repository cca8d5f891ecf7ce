/*
 * Shows a bank note's pictures in a swipeable pager. onCreate attaches the adapter to the pager,
 * then creates the presenter and passes it the note read from the launching intent. The presenter
 * turns the note into bitmaps and sends them back through displayPictures. The nested Builder
 * fills an extras bundle under the same key the activity reads.
 */
package com.collection.numizon.app.banknote.picture

import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.collection.numizon.R
import com.collection.numizon.app.catalog.product.HackyViewPager
import com.collection.numizon.data.model.BankNote

class PicturesActivity : AppCompatActivity(), PictureView {

    companion object {
        private const val EXTRA_BANK_NOTE = "extra_bank_note"
    }

    private lateinit var adapter: PicturePagerAdapter
    private var presenter: PicturePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture)

        // The adapter must exist before initialize runs, because displayPictures uses it as soon
        // as the presenter calls back.
        adapter = PicturePagerAdapter()
        val viewPager = findViewById<HackyViewPager>(R.id.viewPager)
        viewPager.adapter = adapter

        presenter = PicturePresenterImpl(this)

        // The cast throws when the intent lacks the extra, e.g. an intent launched without a
        // Builder bundle.
        presenter!!.initialize(intent.getSerializableExtra(EXTRA_BANK_NOTE) as BankNote)
    }

    override fun onDestroy() {
        presenter!!.onDestroy()
        super.onDestroy()
    }

    override fun displayPictures(pictures: List<Bitmap>) = adapter.setItems(pictures)

    class Builder {

        private val bundle = Bundle()

        fun setBankNote(bankNote: BankNote): Builder {
            bundle.putSerializable(EXTRA_BANK_NOTE, bankNote)
            return this
        }

        fun build() = bundle
    }

}

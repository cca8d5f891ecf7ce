/*
 * Robolectric tests that walk the catalogue against the API server run per test by the
 * RunningServer rule. The main path goes from a home section to a category pager, an
 * issuing-category pager and a product pager, then adds the product to the collection. Other tests
 * check the error snackbar with its retry action for an unknown issuing code, that a product cell
 * rebound to a product without samples clears its picture, and that reads of dropped tables are
 * logged without crashing. Native graphics mode lets pictures decode into real drawables.
 */
package com.collection.numizon.app

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.collection.numizon.R
import com.collection.numizon.RunningServer
import com.collection.numizon.Started
import com.collection.numizon.Wait
import com.collection.numizon.app.banknote.edition.BankNoteEditionFragment
import com.collection.numizon.app.catalog.category.CategoryPagerActivity
import com.collection.numizon.app.catalog.issuingcat.IssuingCategoryPagerActivity
import com.collection.numizon.app.catalog.issuingcat.ProductCellViewImpl
import com.collection.numizon.app.catalog.product.ProductsPagerActivity
import com.collection.numizon.app.home.HomeActivity
import com.collection.numizon.data.model.Category
import com.collection.numizon.data.model.IssuingCategory
import com.collection.numizon.data.model.Product
import com.collection.numizon.data.storage.database.model.SectionModel
import com.collection.numizon.domain.collection.CollectionItemsUseCaseImpl
import com.collection.numizon.domain.collection.section.SectionUseCaseImpl
import com.google.android.material.snackbar.Snackbar
import com.raizlabs.android.dbflow.config.FlowManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Catalogue: section, category, issuing category and product screens, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatalogueScreensTest {

    @get:Rule
    val server = RunningServer()

    @Before
    fun start() {
        Started.app()
    }

    /**
     * Robolectric records a started activity but does not launch it. This helper takes the
     * recorded intent, checks it targets the expected class, and builds that activity from it. The
     * always-true wait idles the main looper once so posted work runs.
     */
    private fun <T : AppCompatActivity> next(from: AppCompatActivity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        Wait.until { true }
        return activity
    }

    private fun title(activity: AppCompatActivity) = activity.supportActionBar!!.title.toString()

    /** The items of the pager's current page's grid. */
    private fun cells(activity: AppCompatActivity, textId: Int): List<String> {
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // The page's fragment comes from the pager's adapter at the current index. mapNotNull
        // drops grid children that lack the given text view.
        val page = pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment
        val grid = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until grid.childCount).mapNotNull { grid.getChildAt(it).findViewById<TextView>(textId)?.text?.toString() }
    }

    @Test
    fun fromASectionToAProductAddedToTheCollection() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Selecting the catalogue tab shows the CatalogFragment, whose root view is the section
        // list.
        home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_catalog
        val sections = home.supportFragmentManager.fragments.first { it is com.collection.numizon.app.catalog.CatalogFragment }.requireView() as RecyclerView
        Wait.until { sections.findViewById<View>(R.id.category_title) != null }
        // The click goes to the title's grandparent, the view the test treats as the whole cell.
        // The same pattern opens the later screens.
        sections.findViewById<View>(R.id.category_title).let { it.parent.parent as View }.performClick()

        val categories = next(home, CategoryPagerActivity::class.java)
        assertEquals("France", title(categories))
        // For France the server's data yields two issuing categories, both named Banque de France,
        // in this order.
        Wait.until { cells(categories, R.id.name).size == 2 }
        assertEquals(listOf("Banque de France", "Banque de France"), cells(categories, R.id.name))
        categories.findViewById<View>(R.id.view_pager).findViewById<View>(R.id.period).let { it.parent.parent as View }.performClick()

        val issuing = next(categories, IssuingCategoryPagerActivity::class.java)
        assertEquals("Banque de France", title(issuing))
        Wait.until { cells(issuing, R.id.productName).size == 3 }
        assertEquals(listOf("5 francs Berger", "20 francs Pêcheur", "100 francs Jeune Paysan"), cells(issuing, R.id.productName))
        issuing.findViewById<View>(R.id.view_pager).findViewById<View>(R.id.productName).let { it.parent.parent as View }.performClick()

        val products = next(issuing, ProductsPagerActivity::class.java)
        assertEquals("5 francs Berger", title(products))
        // Adding opens a BankNoteEditionFragment sheet. Validating it shows the added toast and
        // leaves exactly one item in the collection, which single() enforces. That item's type is
        // the product's name and it has a picture.
        products.findViewById<View>(R.id.button_add_collection).performClick()
        Wait.until { products.supportFragmentManager.fragments.any { it is BankNoteEditionFragment } }
        val sheet = products.supportFragmentManager.fragments.first { it is BankNoteEditionFragment } as BankNoteEditionFragment
        sheet.dialog!!.findViewById<View>(R.id.validate_button).performClick()

        Wait.until { ShadowToast.getTextOfLatestToast() == products.getString(R.string.bank_note_catalog_added_in_collection) }
        val added = CollectionItemsUseCaseImpl().loadCollection().blockingGet().single()
        assertEquals("5 francs Berger", added.type)
        assertNotNull(added.picture)
    }

    @Test
    fun anUnknownIssuingCodeShowsTheErrorWithRetry() {
        // FR-TRE-1945 is an issuing code the server has no products for. Loading fails, and the
        // pager shows a snackbar with the fetch error and a Retry action.
        val activity = issuingPager(IssuingCategory("FR-TRE", "Trésor public", "FR-TRE-1945", "1945-1947", null))

        // The snackbar's text and action are looked up from the window's decor view by Material's
        // own ids, since that view contains the snackbar wherever it is attached.
        Wait.until { activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text ==
                activity.getString(R.string.error_fetching_products) }
        assertEquals(activity.getString(R.string.retry),
                activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).text.toString())
    }

    /**
     * Opens the issuing-category pager directly on one category. The activity's Builder fills in
     * the intent extras for the category list, position 0 and the title.
     */
    private fun issuingPager(issuingCategory: IssuingCategory): IssuingCategoryPagerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), IssuingCategoryPagerActivity::class.java)
                .putExtras(IssuingCategoryPagerActivity.Builder().setIssuingCat(listOf(issuingCategory))
                        .setPosition(0).setTitle(issuingCategory.issuingAuthority).build())
        return Robolectric.buildActivity(IssuingCategoryPagerActivity::class.java, intent).setup().get()
    }

    @Test
    fun aProductCellReboundToAProductWithoutSamplesShowsNoPicture() {
        val activity = issuingPager(IssuingCategory("FR-BDF", "Banque de France", "FR-BDF-1940", "1940-1959", null))
        // Waiting for the picture to load first means the null check after initView shows the
        // rebind cleared an existing drawable.
        Wait.until { activity.findViewById<ImageView>(R.id.productImageView)?.drawable != null }
        val image = activity.findViewById<ImageView>(R.id.productImageView)
        // Walks up the image's ancestors to the ProductCellViewImpl that holds it.
        val cell = generateSequence(image.parent) { it.parent }.filterIsInstance<ProductCellViewImpl>().first()

        cell.initView(Product("F.0", "Sans image", issuingCategoryCode = "FR-BDF-1940", productType = "", locale = "",
                countryCode = "", categoryCode = "", categoryName = "", hierarchyLevel1 = "", hierarchyLevel2 = "",
                period = "", issuingAuthority = "", faceValue = "", rarityGrade = "", issueType = ""))

        assertNull(image.drawable)
    }

    @Test
    fun unreadableSectionsAndIssuingCategoriesAreLoggedWithoutACrash() {
        // Sections are initialized first, and then both tables are dropped, so every later SELECT
        // on them fails.
        SectionUseCaseImpl().initializeSections().blockingAwait()
        FlowManager.getDatabaseForTable(SectionModel::class.java).writableDatabase.run {
            execSQL("DROP TABLE SectionModel")
            execSQL("DROP TABLE IssuingCategoryModel")
        }

        // Opening the home and category screens triggers those reads. The test passes if each
        // failure reaches the Crashlytics log with a message naming SELECT and the table, and no
        // exception reaches the thread's handler.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        Robolectric.buildActivity(CategoryPagerActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CategoryPagerActivity::class.java)
                .putExtras(CategoryPagerActivity.Builder().setCategories(listOf(Category("FR-BDF", listOf("FR-BDF-1940"), "France", null, "FR")))
                        .setPosition(0).setTitle("France").build())).setup()

        val failedReads = { table: String -> ShadowLog.getLogsForTag("Crashlytics").any { it.throwable?.message.orEmpty().let { m -> m.contains("SELECT") && m.contains(table) } } }
        Wait.until { failedReads("SectionModel") && failedReads("IssuingCategoryModel") }
    }
}

/*
 * Tests the catalogue use cases and note recognition over HTTP against the local ApiServer, with
 * the RunningServer rule around each test and Started.app() run before each one. sections() and
 * issuingCodes() flatten SectionUseCaseImpl results into plain codes, so a whole catalogue can be
 * compared in one assertEquals. Products are fetched once with the server up and then again after
 * server.stop(). Recognition passes a slightly cropped JPEG copy of a served picture to
 * BankNoteRepositoryImpl.fetchInformation. It checks the match, a 404 for an unknown picture, and
 * an I/O failure once the server is down.
 */
package com.collection.numizon.data

import apistub.ApiServer
import com.collection.numizon.RunningServer
import com.collection.numizon.Started
import com.collection.numizon.data.model.BankNotePicture
import com.collection.numizon.data.model.IssuingCategory
import com.collection.numizon.data.repository.BankNoteRepositoryImpl
import com.collection.numizon.data.storage.database.DatabaseStorageImpl
import com.collection.numizon.data.storage.database.model.CategoryModel
import com.collection.numizon.data.storage.database.model.SectionModel
import com.collection.numizon.data.storage.database.model.SectionModel_Table
import com.collection.numizon.domain.collection.issuingcat.IssuingCategoryUseCaseImpl
import com.collection.numizon.domain.collection.product.ProductUseCaseImpl
import com.collection.numizon.domain.collection.section.SectionUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.Date
import javax.imageio.ImageIO

/** The catalogue and recognition jobs, through the app's use cases, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest {

    @get:Rule
    val server = RunningServer()
    /**
     * lazy delays construction to first use inside a test, which is after start() has run; the
     * helpers below share this one instance.
     */
    private val sectionUseCase by lazy { SectionUseCaseImpl() }

    @Before
    fun start() {
        Started.app()
    }

    /**
     * Maps each section code to its category codes in order, e.g. {FR=[FR-BDF, FR-TRE],
     * WD=[WD-EU]} after the first fill; the map compares regardless of order, but the lists
     * compare with their order.
     */
    private fun sections() = sectionUseCase.getSections().blockingGet()
            .associate { section -> section.sectionCode to section.categories.map { it.categoryCode } }

    /**
     * The category index comes first. The helper reads the sections again, takes
     * sections[sectionIndex].categories[categoryIndex] and returns that category's issuing codes,
     * so (1, 1) means the second category of the second section.
     */
    private fun issuingCodes(categoryIndex: Int, sectionIndex: Int) = IssuingCategoryUseCaseImpl()
            .getIssuingCategories(sectionUseCase.getSections().blockingGet()[sectionIndex].categories[categoryIndex])
            .blockingGet().map { it.issuingCode }

    @Test
    fun firstStartFillsTheCatalogueFromTheAssets() {
        // isInitialized() is expected to be false until initializeSections() has completed.
        assertFalse(sectionUseCase.isInitialized().blockingGet())
        sectionUseCase.initializeSections().blockingAwait()

        assertTrue(sectionUseCase.isInitialized().blockingGet())
        assertEquals(mapOf("FR" to listOf("FR-BDF", "FR-TRE"), "WD" to listOf("WD-EU")), sections())
        // (0, 0) is FR-BDF, the first category of FR, whose two issuing periods are expected in
        // this order.
        assertEquals(listOf("FR-BDF-1940", "FR-BDF-1960"), issuingCodes(0, 0))
    }

    @Test
    fun deletingASectionDeletesItsCategories() {
        sectionUseCase.initializeSections().blockingAwait()
        val storage = DatabaseStorageImpl()
        // selectSingle looks the section row up by its sectionCode column.
        val france = storage.selectSingle(SectionModel::class.java, SectionModel_Table.sectionCode, "FR").blockingGet()

        storage.delete(france).blockingAwait()

        // Only WD-EU is left, so deleting the FR row must also remove FR-BDF and FR-TRE, while the
        // other section's category stays.
        assertEquals(listOf("WD-EU"), storage.selectAll(CategoryModel::class.java).blockingGet().map { it.categoryCode })
    }

    @Test
    fun newerServerCatalogueReplacesTheLocalOneOnce() {
        sectionUseCase.initializeSections().blockingAwait()

        // Right after the first fill, the server is expected to offer a newer catalogue.
        assertTrue(sectionUseCase.shouldUpdateSections().blockingGet())
        sectionUseCase.updateSections().blockingAwait()

        assertEquals(listOf("WD-EU", "WD-AM"), sections()["WD"])
        // (1, 1) traces to sections[1], which is WD, and then its categories[1], which is WD-AM,
        // the category the update added.
        assertEquals(listOf("WD-AM-1990"), issuingCodes(1, 1))
        // Once updated, the local catalogue counts as current, so a second update is not
        // requested.
        assertFalse(sectionUseCase.shouldUpdateSections().blockingGet())
    }

    @Test
    fun productsComeFromTheServerOnceThenFromTheDatabase() {
        val issuingCategory = IssuingCategory("FR-BDF", "Banque de France", "FR-BDF-1960", "1960-1979", null)

        val fetched = ProductUseCaseImpl().getProducts(issuingCategory).blockingGet()
        // With the server stopped, the second call can only succeed from what the first call
        // stored.
        server.stop()
        val stored = ProductUseCaseImpl().getProducts(issuingCategory).blockingGet()

        assertEquals(listOf("F.61", "F.66"), fetched.map { it.productId })
        // Pairing productId with samples checks that each sample list survives storage, not only
        // the ids.
        assertEquals(fetched.map { it.productId to it.samples }, stored.map { it.productId to it.samples })
    }

    @Test(expected = HttpException::class)
    fun unknownIssuingCodeIsAnError() {
        ProductUseCaseImpl().getProducts(IssuingCategory("X", "X", "XX-0000", "", null)).blockingGet()
    }

    /** A sample picture of the catalogue, cropped by a few pixels and saved again as a JPEG. */
    private fun croppedSample(name: String): BankNotePicture {
        val sample = ImageIO.read(URL("http://localhost:${ApiServer.PORT}/pictures/$name.png"))
        val directory = RuntimeEnvironment.getApplication().filesDir
        // getSubimage(6, 4, w - 12, h - 8) trims 6 pixels from the left and right and 4 from the
        // top and bottom, so 320 by 160 becomes 308 by 152; together with JPEG re-encoding, this
        // gives a near copy rather than the same bytes.
        ImageIO.write(sample.getSubimage(6, 4, sample.width - 12, sample.height - 8), "jpg", File(directory, "$name.jpg"))
        return BankNotePicture(Date(), directory.path, "$name.jpg")
    }

    @Test
    fun recognitionFindsTheNoteOfACatalogueSample() {
        val note = BankNoteRepositoryImpl().fetchInformation(croppedSample("F.18")).blockingGet()

        assertEquals("20 francs Pêcheur", note.type)
        assertEquals("FR-BDF-1940", note.issuingCode)
        assertEquals("F.18", note.brothers.first().productId)
    }

    @Test
    fun recognitionRefusesAnUnknownPictureAndAStoppedServerFails() {
        val unknown = croppedSample("unknown-note")
        try {
            BankNoteRepositoryImpl().fetchInformation(unknown).blockingGet()
            // AssertionError is not an HttpException, so it escapes the catch and fails the test
            // if a note comes back.
            throw AssertionError("recognised")
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
        server.stop()
        try {
            BankNoteRepositoryImpl().fetchInformation(unknown).blockingGet()
            // AssertionError is not a RuntimeException either, so a reply after stop() still fails
            // the test.
            throw AssertionError("answered")
        } catch (e: RuntimeException) {
            // A refused connection raises the checked IOException, which blockingGet() wraps in a
            // RuntimeException; that is why the assertion checks the cause.
            assertTrue(e.cause is IOException)
        }
    }
}

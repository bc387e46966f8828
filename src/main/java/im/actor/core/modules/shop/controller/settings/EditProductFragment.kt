/*
 * Drives a screen that creates a new shop product or edits an existing one: form fields, category
 * and tag pickers, one avatar image, an ordered list of banner images, and an optional discount.
 * onCreate chooses edit mode when the launching intent carries PARAM_1. In edit mode onViewCreated
 * observes the stored product and fills the form through populate. An image goes from the
 * bottom-sheet menu to the camera or gallery, then to UCrop, then to uploadPic, which sends it as
 * a document message and records that message's random id in uploadedImages. The next menu item
 * validates the form and, after a confirmation dialog, builds a ProductModel for addProduct or
 * editProduct, and onDestroy deletes every upload message that the saved or original product does
 * not reference.
 */
package im.actor.core.modules.shop.controller.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio

import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Message
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.entity.Discount
import im.actor.core.modules.shop.entity.DiscountType
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.shop.view.adapter.EditBannerAdapter
import im.actor.core.modules.shop.view.adapter.ProductTagAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.core.modules.showcase.util.bind
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.FileCallback
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.Log
import im.actor.runtime.files.FileSystemReference
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ShopEditProductFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Files
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The shop module from the SDK messenger is handed to EntityFragment with true, and every module
 * call below casts module back to ShopModule.
 */
class EditProductFragment : EntityFragment<ShopModule, ShopEditProductFragmentBinding>(ActorSDKMessenger.messenger().shopModule as ProcessorModule<*>, true) {
    /**
     * Set only when the intent carries PARAM_1, and its presence alone selects edit mode in
     * onViewCreated and onOptionsItemSelected.
     */
    private var prdId: Long? = null
    /**
     * Written only by bindCat; addProduct and editProduct refuse to save while it is null.
     */
    private var selectedCat: CategoryModel? = null
    private lateinit var shopViewModel: ShopViewModel
    /**
     * Latest value delivered by the product observer; editProduct reads its randomId, sortKeys and
     * soldCount, and onDestroy uses it to spare the existing images when nothing was saved.
     */
    private var oldProductModel: ProductModel? = null
    /**
     * Random id of the upload message shown as the avatar, kept in the bundle so it outlives
     * recreation and takes priority over the stored product's avatar in populate.
     */
    private var avatarId: Long? = null
    private var tagsAdapter: ProductTagAdapter? = null
    private var imageAdapter: EditBannerAdapter? = null
    /**
     * Becomes true only after a confirmed add or a successful update, and it decides which ids
     * onDestroy keeps.
     */
    private var isSaved = false
    /**
     * Product id: prdId in edit mode, otherwise a fresh id created once and restored from the
     * bundle, so one new product keeps one id across recreation.
     */
    private var randomId: Long? = null
    /**
     * True when the avatar frame opened the image menu, false when a banner slot did;
     * getCropOptions and uploadPic read it later.
     */
    private var isUploadingAvatar = false
    /**
     * Camera output path, read again when the camera returns with request code 5.
     */
    private var externalFile: String? = null
    /**
     * Crop destination, read again when UCrop returns.
     */
    private var bannerPath: String? = null
    /**
     * Every upload message id this screen knows about, including the stored product's avatar and
     * images; being a set, repeated observer emissions add nothing twice.
     */
    private val uploadedImages = mutableSetOf<Long>()


    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Restoring these lets camera, gallery and crop results, and uploads made so far, be
        // handled after the fragment is recreated.
        saveInstance?.getString("externalFile", null)?.let { externalFile = it }
        saveInstance?.getString("bannerPath", null)?.let { bannerPath = it }
        saveInstance?.getLongArray("uploadedImages")?.let { uploadedImages.addAll(it.toList()) }
        // containsKey is checked because Bundle.getLong returns 0 for a missing key, which would
        // turn an absent avatar into id 0 instead of null.
        if (saveInstance?.containsKey("avatarId") == true) avatarId = saveInstance.getLong("avatarId")
        if (saveInstance?.containsKey("randomId") == true) randomId = saveInstance.getLong("randomId")
        if (activity?.intent?.hasExtra("PARAM_1") == true) {
            // -1 is only the fallback when the extra is not a long; any present PARAM_1 still
            // means edit mode.
            prdId = requireActivity().intent.getLongExtra("PARAM_1", -1L)
            setTitle(R.string.shop_product_edit)
        } else
            setTitle(R.string.shop_product_create)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null values are skipped so the containsKey checks in onCreate leave them null on
        // restore.
        bannerPath?.let {
            outState.putString("bannerPath", it)
        }
        externalFile?.let {
            outState.putString("externalFile", it)
        }
        outState.putLongArray("uploadedImages", uploadedImages.toLongArray())
        avatarId?.let { outState.putLong("avatarId", it) }
        randomId?.let { outState.putLong("randomId", it) }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ShopEditProductFragmentBinding {
        return ShopEditProductFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and fixed labels must be in place before populate writes into the fields.
        doConstShit()
        shopViewModel = ViewModelProvider(this)[ShopViewModel::class.java]
        prdId?.let { pId ->
            randomId = pId

            // The observer can fire several times; each emission re-adds the product's avatar and
            // image ids and refills the whole form.
            shopViewModel.getProductLive(peer, pId).observe(viewLifecycleOwner) {
                it?.let {
                    oldProductModel = it
                    it.avatarId?.let {
                        uploadedImages.add(it)
                    }
                    it.images?.let {
                        uploadedImages.addAll(it.mapNotNull { it.image_id })
                    }
                    populate(it)
                }
            }
        } ?: run {
            // Create mode keeps a restored id, so uploads made before recreation stay tied to the
            // same new product.
            randomId = randomId ?: RandomUtils.nextRid()
            bindTag(listOf())
            bindImageAdapter(listOf())
            // Shows an avatar uploaded before recreation, since create mode has no stored product
            // to call populate.
            avatarId?.let {
                binding.shopPrdImgIV.visible()
                binding.shopPrdImgIV.bind(it, null, null, null, peer, true)
            }
        }
    }




    private fun bindImageAdapter(banners: List<BannerImage>) {
        // A new adapter replaces the old one on each call; the first callback marks the next
        // upload as a banner and opens the menu with the tapped slot's id.
        val banner = EditBannerAdapter(peer, banners, 3, {
            isUploadingAvatar = false
            selectImageInputType(it)
        }, {})
        imageAdapter = banner
        binding.shopPrdImageRV.setLayoutManager(LinearLayoutManager(binding.shopPrdImageRV.context))
        binding.shopPrdImageRV.setAdapter(banner, false)
        // Items can be dragged vertically only, and the resulting itemList order becomes the
        // images order saved in ProductModel.
        binding.shopPrdImageRV.setDragListListener(banner)
        binding.shopPrdImageRV.setDragListCallback(banner)
        binding.shopPrdImageRV.setDragEnabled(true)
        binding.shopPrdImageRV.setCanDragHorizontally(false)
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            // The mode chosen in onCreate decides between update and create; super is still called
            // and its result returned.
            prdId?.let {
                editProduct()
            } ?: run {
                addProduct()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun addProduct() {
        // Checks run in order: category, name, price text, price above 0, then discount, and the
        // first failure shows its message and stops. Example: price "200,000" with an amount
        // discount of "250,000" gives 250000 > 200000, so shop_error_discount is shown.
        selectedCat?.let { catModel ->
            if (!binding.shopPrdNameET.text.isNullOrBlank()) {
                if (!binding.shopPrdPriceET.text.isNullOrBlank()) {
                    // extractLongValue turns unparsable text into 0, so a non-numeric price gets
                    // the same message as a zero price.
                    if (extractLongValue(binding.shopPrdPriceET.text.toString()) > 0L) {
                        var discount: Discount? = null
                        var discountError = false
                        if (binding.shopPrdDiscountSW.isChecked) {
                            if (binding.shopPrdAmountDiscountTypeRB.isChecked) {
                                if (!binding.shopPrdDiscountPriceET.text.toString().isBlank()) {
                                    discount = Discount(DiscountType.AMOUNT, extractLongValue(binding.shopPrdDiscountPriceET.text.toString()))
                                    discountError = !(discount.value > 0 && discount.value <= extractLongValue(binding.shopPrdPriceET.text.toString()))
                                } else
                                    discountError = true
                            } else {
                                if (!binding.shopPrdDiscountPercentET.text.toString().isBlank()) {
                                    discount = Discount(DiscountType.PERCENT, extractLongValue(binding.shopPrdDiscountPercentET.text.toString()))
                                    // Percent must be 1..100; 0 or 101 both set discountError.
                                    discountError = !(discount.value > 0 && discount.value <= 100)
                                } else
                                    discountError = true
                            }
                        }


                        if (!discountError) {
                            // Category id first, then every tag id; each of them gets a sort key
                            // below.
                            val mutableListOf = mutableListOf<Long>()
                            mutableListOf.add(catModel.randomId)
                            mutableListOf.addAll(tagsAdapter?.items?.map { it.randomId } ?: listOf())

                            val hashMap = hashMapOf<Long, Long>()
                            // For a new product, keys 1 and 0 and every category and tag id all
                            // get JavaUtil.getSortKey(0L).
                            hashMap[1] = JavaUtil.getSortKey(0L)
                            hashMap[0] = JavaUtil.getSortKey(0L)

                            mutableListOf.forEach {
                                hashMap[it] = JavaUtil.getSortKey(0L)
                            }

                            // randomId!! relies on onViewCreated having assigned it. Blank weight,
                            // preparation time or stock quantity become null, the last two are cut
                            // to Int, soldCount is null, and the images come from the first member
                            // of each adapter Pair.
                            val productModel = ProductModel(peer.peerId, randomId!!, catModel.randomId, binding.shopPrdNameET.text.toString(), binding.shopPrdDescET.text.toString(), binding.shopPrdVisibleSW.isChecked,
                                    binding.shopPrdShowcaseSW.isChecked, ArrayList(tagsAdapter?.items?.map { it.randomId } ?: listOf())
                                    , extractLongValue(binding.shopPrdPriceET.text.toString()), discount,
                                    if (binding.shopPrdWeightET.text.toString().isBlank()) null else extractLongValue(binding.shopPrdWeightET.text.toString()),
                                    if (binding.shopPrdPrepTimeET.text.toString().isBlank()) null else extractLongValue(binding.shopPrdPrepTimeET.text.toString()).toInt(),
                                    if (binding.shopPrdStockQtyET.text.toString().isBlank()) null else extractLongValue(binding.shopPrdStockQtyET.text.toString()).toInt(),
                                    null, ArrayList(imageAdapter?.itemList?.mapNotNull { (it as Pair<BannerImage?, Int?>?)?.first } ?: listOf()), avatarId, hashMap, true)
                            MaterialAlertDialogBuilder(requireContext()).apply {
                                setMessage(R.string.dialog_are_you_sure)
                                setPositiveButton(R.string.dialog_yes) { dialogInterface, i ->
                                    (module as ShopModule).addProduct(peer, productModel)
                                    isSaved = true
                                    finishActivity()
                                }
                                setNegativeButton(R.string.dialog_no) { dialogInterface, i ->
                                }
                                show()
                            }
                        } else
                            showMsg(R.string.shop_error_discount)
                    } else
                        showMsg(R.string.shop_error_no_price)
                } else
                    showMsg(R.string.shop_error_no_price)
            } else
                showMsg(R.string.shop_error_no_name)
        } ?: run {
            showMsg(R.string.shop_error_no_cat)
        }
    }
    private fun editProduct() {
        // Unlike addProduct, an update is refused outright while the connection is still being
        // established.
        if (GlobalUtils.isConnecting()) {
            showMsg(R.string.error_connection)
            return
        }
        selectedCat?.let { catModel ->
            if (!binding.shopPrdNameET.text.isNullOrBlank()) {
                if (!binding.shopPrdPriceET.text.isNullOrBlank()) {
                    if (extractLongValue(binding.shopPrdPriceET.text.toString()) > 0L) {
                        var discount: Discount? = null
                        var discountError = false
                        if (binding.shopPrdDiscountSW.isChecked) {
                            if (binding.shopPrdAmountDiscountTypeRB.isChecked) {
                                if (!binding.shopPrdDiscountPriceET.text.toString().isBlank()) {
                                    discount = Discount(DiscountType.AMOUNT, extractLongValue(binding.shopPrdDiscountPriceET.text.toString()))
                                    discountError = !(discount.value > 0 && discount.value <= extractLongValue(binding.shopPrdPriceET.text.toString()))
                                } else
                                    discountError = true
                            } else {
                                if (!binding.shopPrdDiscountPercentET.text.toString().isBlank()) {
                                    discount = Discount(DiscountType.PERCENT, extractLongValue(binding.shopPrdDiscountPercentET.text.toString()))
                                    discountError = !(discount.value > 0 && discount.value <= 100)
                                } else
                                    discountError = true
                            }
                        }


                        if (!discountError) {
                            val mutableListOf = mutableListOf<Long>()
                            mutableListOf.add(catModel.randomId)
                            mutableListOf.addAll(tagsAdapter?.items?.map { it.randomId } ?: listOf())

                            // Existing sort keys are kept; new category/tag ids get a fresh one
                            val hashMap = hashMapOf<Long, Long>()
                            // oldProductModel!! requires the product observer to have delivered a
                            // value before save is tapped.
                            val sortKeys = oldProductModel!!.sortKeys
                            mutableListOf.forEach {
                                if (sortKeys.containsKey(it)) {
                                    hashMap[it] = sortKeys[it]!!
                                } else
                                    hashMap[it] = JavaUtil.getSortKey(0L)
                            }
                            // Keys 0 and 1 are derived from the stored values through getSortKey,
                            // while category and tag keys above are copied unchanged when present.
                            hashMap[0] = JavaUtil.getSortKey(sortKeys[0])
                            hashMap[1] = JavaUtil.getSortKey(sortKeys[1])

                            // The stored randomId and soldCount are carried over; every other
                            // field is read from the form as in addProduct.
                            val productModel = ProductModel(peer.peerId, oldProductModel!!.randomId, catModel.randomId, binding.shopPrdNameET.text.toString(), binding.shopPrdDescET.text.toString(), binding.shopPrdVisibleSW.isChecked,
                                    binding.shopPrdShowcaseSW.isChecked, ArrayList(tagsAdapter?.items?.map { it.randomId } ?: listOf())
                                    , extractLongValue(binding.shopPrdPriceET.text.toString()), discount,
                                    if (binding.shopPrdWeightET.text.toString().isBlank()) null else extractLongValue(binding.shopPrdWeightET.text.toString()),
                                    if (binding.shopPrdPrepTimeET.text.toString().isBlank()) null else extractLongValue(binding.shopPrdPrepTimeET.text.toString()).toInt(),
                                    if (binding.shopPrdStockQtyET.text.toString().isBlank()) null else extractLongValue(binding.shopPrdStockQtyET.text.toString()).toInt(),
                                    oldProductModel!!.soldCount, ArrayList(imageAdapter?.itemList?.mapNotNull { (it as Pair<BannerImage?, Int?>?)?.first } ?: listOf()), avatarId, hashMap, true)
                            MaterialAlertDialogBuilder(requireContext()).apply {
                                setMessage(R.string.dialog_are_you_sure)
                                setPositiveButton(R.string.dialog_yes) { dialogInterface, i ->
                                    execute((module as ShopModule).updateProduct(peer, productModel)).then {
                                        isSaved = true
                                        finishActivity()
                                    }.failure {
                                        it?.message?.let {
                                            showMsg(it)
                                        }
                                    }
                                }
                                setNegativeButton(R.string.dialog_no) { dialogInterface, i ->
                                }
                                show()
                            }
                        } else
                            showMsg(R.string.shop_error_discount)
                    } else
                        showMsg(R.string.shop_error_no_price)
                } else
                    showMsg(R.string.shop_error_no_price)
            } else
                showMsg(R.string.shop_error_no_name)
        } ?: run {
            showMsg(R.string.shop_error_no_cat)
        }
    }

    /**
     * String overload used for error messages from a failed update.
     */
    private fun showMsg(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * Resource-id overload used for the validation messages.
     */
    private fun showMsg(msg: Int) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    private fun doConstShit() {
        binding.shopCatTV.setOnClickListener {
            pickCat()
        }
        // The avatar frame passes the current avatarId so the menu offers the show option once an
        // avatar exists.
        binding.shopPrdAvatarFL.setOnClickListener {
            isUploadingAvatar = true
            selectImageInputType(avatarId)
        }
        addSeparator(binding.shopPrdPriceET)
        binding.shopPrdPriceET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            // A price change only recomputes the final price while the discount switch is on,
            // using whichever type button is checked.
            override fun afterTextChanged(p0: Editable?) {
                if (binding.shopPrdDiscountSW.isChecked) {
                    if (binding.shopPrdAmountDiscountTypeRB.isChecked) {
                        onAmountDiscount()
                    } else if (binding.shopPrdPercentDiscountTypeRB.isChecked) {
                        onPercentDiscount()
                    }
                }
            }
        })

        // Both currency labels are fixed to Currency.IRR whatever the product holds.
        binding.shopPrdCurrencyTV.text = getCurrencyTitle(Currency.IRR.toString())
        binding.shopPrdDiscountCurrencyTV.text = binding.shopPrdCurrencyTV.text

        // Hiding the section does not clear its fields; save ignores them because it checks the
        // switch first.
        binding.shopPrdDiscountSW.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked)
                binding.shopPrdDiscountLL.visible()
            else
                binding.shopPrdDiscountLL.gone()
        }
        // Clicking a type button or typing in its field selects that type and recomputes the final
        // price.
        binding.shopPrdAmountDiscountTypeRB.setOnClickListener {
            onAmountDiscount()
        }
        binding.shopPrdDiscountPriceET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun afterTextChanged(p0: Editable?) {
                onAmountDiscount()
            }
        })
        binding.shopPrdPercentDiscountTypeRB.setOnClickListener {
            onPercentDiscount()
        }
        binding.shopPrdDiscountPercentET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun afterTextChanged(p0: Editable?) {
                onPercentDiscount()
            }
        })
        // These fields get the same thousands-separator reformatting as the price.
        addSeparator(binding.shopPrdDiscountPriceET)
        addSeparator(binding.shopPrdDiscountPercentET)
        addSeparator(binding.shopPrdWeightET)
        addSeparator(binding.shopPrdStockQtyET)
        addSeparator(binding.shopPrdPrepTimeET)
    }
    /**
     * Called once an avatar upload is ready: it shows the bitmap already in memory rather than
     * fetching it again, and stores the upload message id as the avatar.
     */
    fun bindAvatar(bmp: Bitmap, fileId: Long) {
        avatarId = fileId
        with(binding.shopPrdImgIV) {
            visible()
            setImageDrawable(BitmapDrawable(resources, bmp))
        }
    }

    fun onAmountDiscount() {
        binding.shopPrdAmountDiscountTypeRB.isChecked = true
        binding.shopPrdPercentDiscountTypeRB.isChecked = false
        // Price minus amount, e.g. 200,000 - 30,000 shows 170,000; the result is shown as is, and
        // the discount-not-above-price rule is checked only on save.
        binding.shopPrdFinalPriceTV.text = getString(R.string.shop_product_discount_final_price,
                getSeparatedNumber(extractLongValue(binding.shopPrdPriceET.text.toString()) - extractLongValue(binding.shopPrdDiscountPriceET.text.toString())), getCurrencyTitle(Currency.IRR.toString()))
    }

    fun onPercentDiscount() {
        binding.shopPrdPercentDiscountTypeRB.isChecked = true
        binding.shopPrdAmountDiscountTypeRB.isChecked = false
        // Integer maths, multiplying before dividing: 199,999 × 85 = 16,999,915, and / 100 gives
        // 169,999 with the fraction dropped.
        val finalPrice = (extractLongValue(binding.shopPrdPriceET.text.toString()) *
                (100 - extractLongValue(binding.shopPrdDiscountPercentET.text.toString())) / 100)
        binding.shopPrdFinalPriceTV.text = getString(R.string.shop_product_discount_final_price,
                getSeparatedNumber(finalPrice), getCurrencyTitle(Currency.IRR.toString()))

    }

    private fun populate(productModel: ProductModel) {
        // Category and tags are fetched in a coroutine tied to the view lifecycle and bound when
        // ready; the rest of the form is filled at once.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val categoryModel = shopViewModel.getCategory(peer, productModel.categoryId)
            categoryModel?.let { catModel -> bindCat(catModel) }
            val tagsModels = shopViewModel.getTags(peer, productModel.tags.map { it.toString() })
            bindTag(tagsModels)
        }
        bindImageAdapter(productModel.images ?: listOf())

        (avatarId ?: productModel.avatarId)?.let {
            avatarId = it
            with(binding.shopPrdImgIV) {
                visible()
                bind(it, null, null, null, peer, true)
            }
        }
        binding.shopPrdNameET.setText(productModel.name)
        binding.shopPrdDescET.setText(productModel.desc)
        binding.shopPrdShowcaseSW.isChecked = productModel.isInShowcase
        binding.shopPrdVisibleSW.isChecked = productModel.isVisible
        binding.shopPrdPriceET.setText(productModel.price.toString())
        // The switch is on only for a discount value above 0, and the matching type call then
        // checks its button and fills in the final price.
        binding.shopPrdDiscountSW.isChecked = (productModel.discount?.value
                ?: 0) > 0L
        if ((productModel.discount?.value ?: 0) > 0L) {
            productModel.discount?.let { discount ->
                when (discount.type) {
                    DiscountType.PERCENT -> {
                        binding.shopPrdDiscountPercentET.setText(discount.value.toString())
                        onPercentDiscount()
                    }
                    DiscountType.AMOUNT -> {
                        binding.shopPrdDiscountPriceET.setText(discount.value.toString())
                        onAmountDiscount()
                    }
                }
            }
        }
        // Optional numeric fields are filled only when present, so a null leaves the field blank,
        // and save turns blank back into null.
        productModel.weight?.let {
            binding.shopPrdWeightET.setText(LayoutUtil.formatNumber((it).toString()))
        }
        productModel.stockQty?.let {
            binding.shopPrdStockQtyET.setText(LayoutUtil.formatNumber((it).toString()))
        }
        productModel.timeToReady?.let {
            binding.shopPrdPrepTimeET.setText(LayoutUtil.formatNumber((it).toString()))
        }
    }

    /**
     * Currency.valueOf throws for a name that is not a Currency constant.
     */
    private fun getCurrencyTitle(cur: String): String {
        return Formatter.getCurrencyTitle(Currency.valueOf(cur))
    }

    private fun addSeparator(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            // Each change re-parses the digits and writes them back separated, with the cursor
            // moved to the end. The watcher removes itself first because setText would otherwise
            // call onTextChanged again without end.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                val longValue = extractLongValue(charSequence.toString())
                val textWatcher = this
                editText.removeTextChangedListener(textWatcher)
                val separatedNumber = getSeparatedNumber(longValue, true)
                editText.setText(separatedNumber)
                editText.setSelection(separatedNumber.length)
                editText.addTextChangedListener(textWatcher)
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    private fun extractLongValue(separatedNumber: String): Long {
        return try {
            // Commas are stripped before parsing; empty text, letters or a value beyond Long range
            // all give 0. Example: "1,250,000" gives 1250000.
            separatedNumber.replace(",", "").toLong()
        } catch (e: Exception) {
            0L
        }
    }

    private fun getSeparatedNumber(number: Long, isPending: Boolean = false): String {
        // The digits go through LayoutUtil.formatNumber first and are then grouped by the form
        // Formatter; isPending is true only while the user is typing.
        return im.actor.core.modules.form.util.Formatter.getSeparatedString(LayoutUtil.formatNumber(number.toString()), isPending)
    }

    fun bindTag(tagList: List<TagModel>?) {
        // Calls made while no view is bound are dropped.
        if (!isViewBounded)
            return
        if (!tagList.isNullOrEmpty()) {
            // Each non-empty list gets a new adapter, and its add action reopens the picker with
            // the current selection so it can be changed.
            tagsAdapter = ProductTagAdapter(tagList.toMutableList(), object : ProductTagAdapter.TagsEvents {
                override fun addTag(selectedTag: List<TagModel>) {
                    pickTag(selectedTag)
                }

                override fun onTagClick(model: TagModel) {
                }
            })

            binding.tags.adapter = tagsAdapter
            binding.tags.layoutManager = FlexboxLayoutManager(context)
            binding.tagsNotEmptyContainer.visible()
            binding.emptyTag!!.gone()
            binding.emptyTag!!.setOnClickListener(null)
        } else {
            // Save reads tagsAdapter.items, so emptying the previous adapter is what makes an
            // empty selection save no tags.
            tagsAdapter?.items?.clear()
            binding.tagsNotEmptyContainer.gone()
            binding.emptyTag!!.apply {
                visible()
                // The placeholder opens the picker with nothing preselected.
                setOnClickListener { pickTag(listOf()) }
            }
        }
    }
    private fun pickTag(oldSelectedItem: List<TagModel>) {
        peer?.let {
            val arguments = Bundle()
            arguments.putLong("peerId", it.uniqueId)
            // The picker receives the peer's uniqueId and the ids already chosen so it can mark
            // them; without a peer only a toast is shown.
            arguments.putLongArray("selectedTagIds", oldSelectedItem.map { it.randomId }.toLongArray())
            val newFragment = PickTagFragment()
            newFragment.arguments = arguments
            newFragment.show(childFragmentManager, "TagPicker")
        } ?: run {
            toast("Please set peer to load tags")
        }
    }

    private fun pickCat() {
        peer?.let {
            val arguments = Bundle()
            arguments.putLong("peerId", it.uniqueId)
            // The current category id is passed only when one is chosen.
            selectedCat?.let {
                arguments.putLong("selectedCatId", it.randomId)
            }
            val newFragment = PickCategoryFragment()
            newFragment.arguments = arguments
            newFragment.show(childFragmentManager, "CatPicker")
        } ?: run {
            toast("Please set peer to load categories")
        }
    }

    fun bindCat(categoryModel: CategoryModel) {
        // The choice is kept even when no view is bound, so validation still sees it; only the
        // label update needs the view.
        selectedCat = categoryModel
        if (isViewBounded)
            binding.shopCatTV.text = categoryModel.title
    }
    fun selectImageInputType(imageId: Long?) {
        val menu = ContextMenu(context, ActorStyle.getPrimaryColor(context))
        // The show option appears only for a non-null, non-zero id.
        imageId?.let {
            if (it != 0L) {
                menu.addItem(R.string.shop_show_picture, R.drawable.ic_eye, "display")
            }
        }
        menu.addItem(R.string.showcase_input_camera, R.drawable.ic_camera, "camera")
        menu.addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery, "gallery")

        menu.showBottomSheet { _, _, _, id ->
            val menuTag = menu.getItem(id.toInt()).tag
            menuTag?.let {
                if (it == "camera") {
                    // Stored before the camera opens because onActivityResult with code 5 reads it
                    // back.
                    externalFile = Files.getExternalTempFile("capture", "jpg")
                    if (null == externalFile)
                        Toast.makeText(context, R.string.toast_no_sdcard, Toast.LENGTH_LONG).show()
                    else {
                        // Without camera permission only the disclosure screen starts; the camera
                        // opens on a later choice of this option once permission exists.
                        if (!PermissionDisclosureActivity.hasCameraPermission(context)) {
                            Log.d("Permissions", "camera - no permission :c")
                            startActivity(PermissionDisclosureActivity
                                    .launch(requireContext(),
                                            PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray(),
                                            PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray(), null))
                        } else
                            startCamera()
                    }
                    menu.closeMenu()
                } else if (it == "gallery") {
                    if (!PermissionDisclosureActivity.hasReadWritePermission(context))
                        startActivity(PermissionDisclosureActivity
                                .launch(requireContext(),
                                        PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray(),
                                        PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray(),
                                        PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()))
                    else
                        startGalleryIntent()
                    menu.closeMenu()
                } else if (it == "display") {
                    imageId?.let { uploadPicId ->
                        if (uploadPicId != 0L) {

                            // The id is looked up as a message in the peer's conversation engine,
                            // where uploadPic stored the upload.
                            val message = messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(uploadPicId) as Message?
                            if (message != null) {
                                val content = message.content as? DocumentContent

                                when (val source = content?.source) {
                                    is FileRemoteSource -> {
                                        val fileReference = source.fileReference
                                        // A remote file is downloaded first if needed and opened
                                        // once onDownloaded fires.
                                        messenger().requestState(fileReference.fileId, object : FileCallback {
                                            override fun onNotDownloaded() {
                                                messenger().startDownloading(fileReference)
                                            }

                                            override fun onDownloading(progress: Float) {
                                            }

                                            override fun onDownloaded(reference: FileSystemReference) {
                                                startActivity(Intents.openDoc(context, content.name, reference.descriptor))
                                            }
                                        })
                                    }
                                    is FileLocalSource -> {
                                        // A local file opens directly, but only when both its name
                                        // and descriptor are set.
                                        if (source.fileName != null && source.fileDescriptor != null)
                                            startActivity(Intents.openDoc(context, source.fileName, source.fileDescriptor))
                                    }
                                    else -> toast(R.string.error)
                                }
                                // The menu closes only when the message was found.
                                menu.closeMenu()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled or failed results are ignored. Flow: gallery (2) or camera (5) starts UCrop
        // into a new bannerPath, and UCrop's result uploads that file.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2 -> {
                    intent?.let {
                        bannerPath = Files.getInternalTempFile("banner", ".jpg")
                        // A gallery result without data never reaches the crop step.
                        it.data?.let { data ->
                            UCrop.of(data, Uri.fromFile(File(bannerPath!!))).withOptions(getCropOptions()).start(requireContext(), this@EditProductFragment)
                        }
                    }
                }
                5 -> {
                    bannerPath = Files.getInternalTempFile("banner", ".jpg")
                    // externalFile!! depends on the camera branch of the menu, or the bundle,
                    // having set it.
                    UCrop.of(Uri.fromFile(File(externalFile!!)), Uri.fromFile(File(bannerPath!!))).withOptions(getCropOptions()).start(requireContext(), this@EditProductFragment)
                }
                UCrop.REQUEST_CROP ->
                    bannerPath?.let { uploadPic(Uri.fromFile(File(it)).path ?: return) }
            }
        }
    }

    private fun uploadPic(path: String) {
        // Fresh id for the upload message; it later serves as the avatar id or banner image id.
        val nextRid = RandomUtils.nextRid()
        val uploadingAvatar = isUploadingAvatar
        if (path.isBlank()) {
            toast(R.string.showcase_banner_image_error)
            return
        }
        // The image is re-encoded as a jpg in an external temp file; if loading or getting a temp
        // path fails, nothing happens and no message is shown.
        val imageBitmap = ImageHelper.loadOptimizedHQ(path) ?: return
        val filePath = Files.getExternalTempFile("image", "jpg") ?: return
        ImageHelper.save(imageBitmap, filePath, "jpg")
        val file = File(filePath)
        // The promise settles through the upload callback: onUploaded resolves it and onError
        // fails it.
        execute(Promise<Unit> { resolver ->
            if (file.exists()) {
                messenger().bindRawUploadFile(nextRid, object : UploadFileCallback {
                    override fun onNotUploaded() {
                    }

                    override fun onUploading(progress: Float) {
                    }

                    override fun onUploaded() {
                        resolver.tryResult(Unit)
                    }

                    override fun onError() {
                        resolver.tryError(RuntimeException("upload failed"))
                    }
                })

                // The EXTRA_ATTACHMENT value comes from isUploadingAvatar as it was when the
                // upload started. The product's randomId is passed along with every upload.
                val rid = messenger().sendDocument(peer, filePath, nextRid, randomId, ApiMapValue(arrayListOf(ApiMapValueItem("EXTRA_ATTACHMENT", ApiStringValue(if (uploadingAvatar) "shop_prd_avatar" else "shop_prd_image")))), true, null)
                if (rid.isSuccess) {
                    // The id is recorded as soon as the send succeeds, so onDestroy deletes an
                    // upload even if the user never saves it.
                    uploadedImages.add(nextRid)
                } else if (rid.errorCode == 1) {
                    // Error code 1 fails the promise with a file-size error, which the failure
                    // handler reports.
                    resolver.tryError(AndroidMessenger.FileSizeLimitException())
                }
            }
        }).then { randomId ->
            val findMessage = messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(nextRid) as Message?

            findMessage?.let {
                val content: DocumentContent = it.content as DocumentContent
                if (content.source is FileRemoteSource) {
                    bindFile((content.source as FileRemoteSource).fileReference, true, object : FileVMCallback {
                        override fun onNotDownloaded() {
                        }

                        override fun onDownloading(progress: Float) {
                        }

                        override fun onDownloaded(reference: FileSystemReference) {
                            // isUploadingAvatar was captured when the upload started. Banner
                            // uploads bind nothing here.
                            if (uploadingAvatar)
                                bindAvatar(imageBitmap, nextRid)
                            else imageAdapter?.addImage(nextRid)
                        }
                    })
                }
            }

        }.failure {
            // Only the file-size failure is shown to the user.
            if (it is AndroidMessenger.FileSizeLimitException)
                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
        }
    }

    private fun getCropOptions(): UCrop.Options {
        // JPEG output with a black toolbar and the app's primary colour for the active controls.
        return UCrop.Options().apply {
            setToolbarTitle(requireContext().getString(R.string.crop_image))
            setToolbarColor(Color.BLACK)
            setToolbarWidgetColor(Color.WHITE)
            setActiveControlsWidgetColor(ActorStyle.getPrimaryColor(context))
            setStatusBarColor(Color.BLACK)
            setCompressionFormat(Bitmap.CompressFormat.JPEG)

            // Avatars are cropped 1:1 and banners 3:2.
            if (isUploadingAvatar)
                withAspectRatio(1f, 1f)
            else
                withAspectRatio(3f, 2f)

            // Replaces the first ratio preset with the same single ratio that withAspectRatio sets
            // above.
            setAspectRatioOptions(0, if (isUploadingAvatar) AspectRatio(null, 1f, 1f) else AspectRatio(null, 3f, 2f))
        }
    }

    private fun startCamera() {
        // The capture goes into externalFile through the FileProvider authority packageName +
        // ".provider", and the result arrives as code 5.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), requireActivity().packageName + ".provider", File(externalFile!!)))
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), 5)
    }

    private fun startGalleryIntent() {
        // Any image type; the result arrives as code 2.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent, 2)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A configuration change skips cleanup so uploads survive and are restored from the
        // bundle.
        if (activity?.isChangingConfigurations == true)
            return
        // Whatever stays in uploadedImages is no longer referenced and gets deleted
        if (isSaved) {
            avatarId?.let {
                uploadedImages.remove(it)
            }
            imageAdapter?.itemList?.let {
                uploadedImages.removeAll(it.mapNotNull { (it as Pair<BannerImage?, Int?>?)?.first?.image_id }.toSet())
            }
        } else {
            oldProductModel?.let {
                it.avatarId?.let {
                    uploadedImages.remove(it)
                }
                it.images?.let {
                    uploadedImages.removeAll(it.mapNotNull { it.image_id })
                }
            }
        }
        (module as ShopModule).deleteMessages(peer, uploadedImages.toLongArray())
    }
}

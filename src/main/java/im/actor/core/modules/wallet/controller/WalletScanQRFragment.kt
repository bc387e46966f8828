/*
 * Scans a QR code with the camera and sends it to a payment screen for the account given by the
 * extras PARAM_1 and PARAM_2. Tapping the scan button checks camera permission. Without it, a
 * disclosure activity is launched, and scanning starts on return only if permission has since been
 * granted. The camera runs from onResume to onPause, and each decoded code is looked up through
 * the wallet module before the scanner is hidden and the button comes back.
 */
package im.actor.core.modules.wallet.controller

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.WalletScanQrFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import me.dm7.barcodescanner.zxing.ZXingScannerView

class WalletScanQRFragment : BaseViewBindingFragment<WalletScanQrFragmentBinding>(),
    ZXingScannerView.ResultHandler {
    private var accountNumber: String? = null
    private var tenantCode: String? = null
    /**
     * Assigned in onViewCreated. onResume and onPause use it, so they depend on the view having
     * been created first.
     */
    private lateinit var mScannerView: ZXingScannerView

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.wallet_operation_scan_pay)
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")

        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) {
            finishActivity()
        }
    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletScanQrFragmentBinding {
        return WalletScanQrFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.walletScanBT.setOnClickListener {
            startScanning()
        }

        mScannerView = binding.walletScanSV
        // Limits decoding to QR codes.
        mScannerView.setFormats(listOf(BarcodeFormat.QR_CODE))
    }

    private fun startScanning() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    arrayOf(Manifest.permission.CAMERA),
                    arrayOf(Manifest.permission.CAMERA),
                    arrayOf(Manifest.permission.CAMERA)
                )
            )
        } else {
            // Shows the scanner, sets it to deliver results to handleResult, and hides the button
            // until a lookup result restores it.
            mScannerView.visible()
            mScannerView.resumeCameraPreview(this)
            binding.walletScanBT.gone()
        }
    }

    /**
     * Registering in a property initializer happens at construction time, as the Activity Result
     * API requires. The returned result is ignored and permission is read again directly; if the
     * user declines, the button stays visible.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { _ ->
            if (PermissionDisclosureActivity.hasCameraPermission(this.context)) {
                startScanning()
            }
        }

    override fun onResume() {
        super.onResume()
        mScannerView.setResultHandler(this)
        mScannerView.startCamera()
    }

    override fun onPause() {
        super.onPause()
        mScannerView.stopCamera()
    }

    override fun handleResult(rawResult: Result?) {
        // An empty decode is ignored, and the scanner stays as it is.
        if (rawResult == null || rawResult.text == null) return

        val qr = rawResult.text
        execute(
            ActorSDKMessenger.messenger().moduleContext.walletModule.getInfoByQrCode(qr)
        ).then {
            // Fixed-account and fixed-user codes open the pay-with-QR screen with this account's
            // number and tenant. Vouchers open the voucher screen with the looked-up info. Any
            // other voucherType opens nothing.
            when (it.voucherType) {
                "FIX_ACCOUNT", "FIX_USER" -> {
                    startActivity(
                        WalletIntents.openPayWithQR(
                            requireActivity(),
                            accountNumber!!,
                            tenantCode!!,
                            qr
                        )
                    )
                }
                "VOUCHER" -> {
                    startActivity(
                        WalletIntents.openPayVoucher(requireActivity(), qr, it)
                    )
                }
            }
            // The scanner is hidden after every lookup, whether it succeeds or fails, so the user
            // must tap the button again to scan another code.
            mScannerView.gone()
            binding.walletScanBT.visible()
        }.failure {
            mScannerView.gone()
            binding.walletScanBT.visible()
        }
    }
}

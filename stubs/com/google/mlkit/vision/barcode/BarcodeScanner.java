// Stands in for ML Kit's barcode scanner client (com.google.mlkit.vision.barcode.BarcodeScanner),
// whose native detector this JVM cannot load: it decodes with ZXing and answers through the app's
// AsyncOperation, already completed.
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.AsyncOperation;
import unnamed.AsyncOperationImpl;

public class BarcodeScanner implements Closeable {
    private static final Map<DecodeHintType, Object> HINTS = Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    private boolean closed;

    /**
     * Decodes at once on the calling thread and returns an operation already completed, where ML
     * Kit runs detection in the background and completes its task later; the image's rotation is
     * not used, and every format ZXing reads is looked for.
     */
    public AsyncOperation process(InputImage image) {
        AsyncOperationImpl operation = new AsyncOperationImpl();
        if (closed) {
            operation.setException(new IllegalStateException("This detector is already closed!"));
            return operation;
        }
        List<Barcode> barcodes = new ArrayList<>();
        try {
            Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(image.luminance)), HINTS);
            for (Result result : results) {
                barcodes.add(new Barcode(result.getText(), result.getRawBytes(), format(result.getBarcodeFormat())));
            }
        } catch (NotFoundException e) {
            // No code in the image: an empty list.
        }
        operation.setResult(barcodes);
        return operation;
    }

    private static int format(BarcodeFormat format) {
        switch (format) {
            case CODE_128: return Barcode.FORMAT_CODE_128;
            case CODE_39: return Barcode.FORMAT_CODE_39;
            case CODE_93: return Barcode.FORMAT_CODE_93;
            case CODABAR: return Barcode.FORMAT_CODABAR;
            case DATA_MATRIX: return Barcode.FORMAT_DATA_MATRIX;
            case EAN_13: return Barcode.FORMAT_EAN_13;
            case EAN_8: return Barcode.FORMAT_EAN_8;
            case ITF: return Barcode.FORMAT_ITF;
            case QR_CODE: return Barcode.FORMAT_QR_CODE;
            case UPC_A: return Barcode.FORMAT_UPC_A;
            case UPC_E: return Barcode.FORMAT_UPC_E;
            case PDF_417: return Barcode.FORMAT_PDF417;
            case AZTEC: return Barcode.FORMAT_AZTEC;
            // ZXing formats that this mapping has no ML Kit constant for come back as
            // FORMAT_UNKNOWN.
            default: return Barcode.FORMAT_UNKNOWN;
        }
    }

    @Override
    public void close() {
        closed = true;
    }
}

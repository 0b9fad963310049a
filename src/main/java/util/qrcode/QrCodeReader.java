/*
 * Decodes a QR code from a binarized image with the zxing library. When the hints hold
 * PURE_BARCODE, it treats the image as one square, upright code, measures the module size from the
 * top-left finder pattern and samples each module straight from the pixels. Otherwise the zxing
 * Detector finds and extracts the code. Both paths feed a BitMatrix to the shared Decoder, whose
 * output is wrapped in a Result with points and optional metadata. Any throwable from either path
 * is rethrown unchanged without being declared.
 */
package util.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;
import com.google.zxing.qrcode.detector.Detector;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode QR Codes in an image.
 */
public class QrCodeReader implements Reader {

  /**
   * Empty point array returned by the pure path, which locates no finder positions.
   */
  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  public final Decoder decoder = new Decoder();

  /**
   * Locates and decodes a QR code in an image.
   *
   * @return the decoded result with its points and metadata
   * @throws NotFoundException if a QR code cannot be found
   */
  @Override
  public final Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) {
    try {
      ResultPoint[] points;
      DecoderResult decoderResult;
      // Pure mode relies on the image containing only the code, unrotated and without noise; null
      // hints or hints without this key use the Detector path.
      if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
        BitMatrix bits = image.getBlackMatrix();
        int[] leftTopBlack = bits.getTopLeftOnBit();
        int[] rightBottomBlack = bits.getBottomRightOnBit();
        if (leftTopBlack == null || rightBottomBlack == null)
          throw NotFoundException.getNotFoundInstance();
        int height = bits.getHeight();
        int width = bits.getWidth();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        boolean black = true;
        int transitions = 0;
        // Walks diagonally from the first black pixel through the finder pattern, whose rings are
        // black, white, black, white, black; the fifth colour change lands on the white just past
        // it, 7 modules from the start.
        while (x < width && y < height) {
          if (black != bits.get(x, y)) {
            if (++transitions == 5) {
              break;
            }
            black = !black;
          }
          x++;
          y++;
        }
        // Hitting the image edge means the fifth transition never came, so no finder pattern was
        // crossed.
        if (x == width || y == height)
          throw NotFoundException.getNotFoundInstance();
        // Example: a fifth transition at 28 pixels past the left edge gives a module size of 28 /
        // 7 = 4.
        float moduleSize = (x - leftTopBlack[0]) / 7.0f;
        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];
        if (left >= right || top >= bottom) {
          throw NotFoundException.getNotFoundInstance();
        }
        // A non-square box is forced square by taking the width from the height, provided the
        // result still fits inside the image.
        if (bottom - top != right - left) {
          right = left + (bottom-top);
          if (right >= bits.getWidth()) {
            throw NotFoundException.getNotFoundInstance();
          }
        }

        // Example: with a module size of 4 and a side of 84 pixels inclusive, 84 / 4 rounds to 21
        // modules per side.
        int matrixWidth = Math.round((right - left + 1) / moduleSize);
        int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
        if (matrixWidth <= 0 || matrixHeight <= 0) {
          throw NotFoundException.getNotFoundInstance();
        }
        if (matrixHeight != matrixWidth) {
          throw NotFoundException.getNotFoundInstance();
        }
        // Shifts sampling from each module's corner to its centre; a module size of 4 gives a
        // nudge of 2.
        int nudge = (int) (moduleSize / 2.0f);
        top += nudge;
        left += nudge;

        // If the last sample column would fall past the right edge, it is pulled back, but only by
        // up to the nudge; a larger overshoot means the size estimate does not fit the box.
        int nudgedTooFarRight = left +
            (int) ((matrixWidth - 1) * moduleSize) - right;
        if (nudgedTooFarRight > 0) {
          if (nudgedTooFarRight > nudge) {
            throw NotFoundException.getNotFoundInstance();
          }
          left -= nudgedTooFarRight;
        }
        int nudgedTooFarDown = top +
            (int) ((matrixHeight - 1) * moduleSize) - bottom;
        if (nudgedTooFarDown > 0) {
          if (nudgedTooFarDown > nudge) {
            throw NotFoundException.getNotFoundInstance();
          }
          top -= nudgedTooFarDown;
        }

        // Takes one pixel per module, with the row offset computed once per row.
        BitMatrix bits2 = new BitMatrix(matrixWidth, matrixHeight);
        for (int y2 = 0; y2 < matrixHeight; y2++) {
          int iOffset = top + (int) (y2 * moduleSize);
          for (int x2 = 0; x2 < matrixWidth; x2++) {
            if (bits.get(left + (int) (x2 * moduleSize), iOffset)) {
              bits2.set(x2, y2);
            }
          }
        }
        decoderResult = decoder.decode(bits2, hints);
        points = NO_POINTS;
      } else {
        DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect(hints);
        decoderResult = decoder.decode(detectorResult.getBits(), hints);
        points = detectorResult.getPoints();
      }

      // If the code was mirrored: swap the bottom-left and the top-right points.
      Object other = decoderResult.getOther();
      // The length check also skips the pure path, whose point array is empty.
      if (other instanceof QRCodeDecoderMetaData && ((QRCodeDecoderMetaData) other).isMirrored()
          && points != null && points.length >= 3) {
        ResultPoint bottomLeft = points[0];
        points[0] = points[2];
        points[2] = bottomLeft;
        // No need to 'fix' top-left and alignment pattern.
      }

      Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
      List<byte[]> byteSegments = decoderResult.getByteSegments();
      if (byteSegments != null) {
        result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
      }
      String ecLevel = decoderResult.getECLevel();
      if (ecLevel != null) {
        result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }
      // Sequence number and parity are added together, and only when both are non-negative.
      if (decoderResult.getStructuredAppendParity() >= 0 && decoderResult.getStructuredAppendSequenceNumber() >= 0) {
        result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decoderResult.getStructuredAppendSequenceNumber());
        result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.getStructuredAppendParity());
      }

      return result;
    } catch (Throwable thrown) {
      // Checked exceptions such as NotFoundException pass through this method unwrapped, even
      // though it declares none.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Locates and decodes a QR code in an image, without hints.
   */
  @Override
  public Result decode(BinaryBitmap image) {
    // Null hints always take the Detector path.
    return decode(image, null);
  }

  /**
   * No per-decode state is kept here, so nothing is cleared.
   */
  @Override
  public void reset() {
    // do nothing
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked at runtime, so the original throwable is thrown as is; the method
    // never returns normally.
    throw (T) thrown;
  }
}

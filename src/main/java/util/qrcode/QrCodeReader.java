package util.qrcode;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import util.common.CommonHelper;
import util.qrdecoder.Decoder;
import util.qrdecoder.QRCodeDecoderMetaData;
import util.qrdecoder.Version;
import util.qrdetector.Detector;
import util.qrdetector.FinderPattern;
import util.qrdetector.FinderPatternFinder;
import util.zxing.BarcodeFormat;
import util.zxing.BinaryBitmap;
import util.zxing.DecodeHintType;
import util.zxing.NotFoundException;
import util.zxing.Reader;
import util.zxing.Result;
import util.zxing.ResultMetadataType;
import util.zxing.ResultPoint;
import util.zxing.ResultPointCallback;
import util.zxingcommon.BitMatrix;
import util.zxingcommon.DecoderResult;
import util.zxingcommon.GridSampler;
import util.zxingcommon.PerspectiveTransform;
import util.zxingmath.MathUtils;

/**
 * This implementation can detect and decode QR Codes in an image.
 */
public class QrCodeReader implements Reader {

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
      if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
        BitMatrix bits = image.a();
        int[] leftTopBlack = bits.b();
        int[] rightBottomBlack = bits.a();
        if (leftTopBlack == null || rightBottomBlack == null)
          throw NotFoundException.d;
        int height = bits.c;
        int width = bits.b;
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        boolean black = true;
        int transitions = 0;
        while (x < width && y < height) {
          if (black != bits.b(x, y)) {
            if (++transitions == 5) {
              break;
            }
            black = !black;
          }
          x++;
          y++;
        }
        if (x == width || y == height)
          throw NotFoundException.d;
        float moduleSize = (x - leftTopBlack[0]) / 7.0f;
        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];
        if (left >= right || top >= bottom) {
          throw NotFoundException.d;
        }
        if (bottom - top != right - left) {
          right = left + (bottom-top);
          if (right >= bits.b) {
            throw NotFoundException.d;
          }
        }

        int matrixWidth = Math.round((right - left + 1) / moduleSize);
        int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
        if (matrixWidth <= 0 || matrixHeight <= 0) {
          throw NotFoundException.d;
        }
        if (matrixHeight != matrixWidth) {
          throw NotFoundException.d;
        }
        int nudge = (int) (moduleSize / 2.0f);
        top += nudge;
        left += nudge;

        int nudgedTooFarRight = left +
            (int) ((matrixWidth - 1) * moduleSize) - right;
        if (nudgedTooFarRight > 0) {
          if (nudgedTooFarRight > nudge) {
            throw NotFoundException.d;
          }
          left -= nudgedTooFarRight;
        }
        int nudgedTooFarDown = top +
            (int) ((matrixHeight - 1) * moduleSize) - bottom;
        if (nudgedTooFarDown > 0) {
          if (nudgedTooFarDown > nudge) {
            throw NotFoundException.d;
          }
          top -= nudgedTooFarDown;
        }

        BitMatrix bits2 = new BitMatrix(matrixWidth, matrixHeight);
        for (int y2 = 0; y2 < matrixHeight; y2++) {
          int iOffset = top + (int) (y2 * moduleSize);
          for (int x2 = 0; x2 < matrixWidth; x2++) {
            if (bits.b(left + (int) (x2 * moduleSize), iOffset)) {
              bits2.c(x2, y2);
            }
          }
        }
        decoderResult = decoder.decode(bits2, hints);
        points = NO_POINTS;
      } else {
        Detector detector = new Detector(image.a());
        detector.b_3 = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        FinderPatternFinder finder = new FinderPatternFinder(detector.a, detector.b_3);
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        BitMatrix finderImage = finder.a;
        int maxI = finderImage.c;
        int maxJ = finderImage.b;
        int iSkip = maxI * 3 / 388;
        if (iSkip < 3 || tryHarder) {
          iSkip = 3;
        }

        // Scan rows for black/white/black/white/black runs that look like finder patterns.
        int[] stateCount = new int[5];
        boolean done = false;
        for (int i = iSkip - 1; i < maxI && !done; i += iSkip) {
          finder.a(stateCount);
          int currentState = 0;
          for (int j = 0; j < maxJ; j++) {
            if (finder.a.b(j, i)) {
              if ((currentState & 1) == 1) {
                currentState++;
              }
              stateCount[currentState]++;
            } else if ((currentState & 1) == 0) {
              if (currentState == 4) {
                if (FinderPatternFinder.c(stateCount) && finder.handlePossibleCenter(stateCount, i, j)) {
                  if (finder.c) {
                    done = finder.b();
                  } else {
                    int rowSkip;
                    findRowSkip: {
                      if (finder.b.size() > 1) {
                        ResultPoint firstConfirmedCenter = null;
                        for (FinderPattern center : finder.b) {
                          if (center.d >= 2) {
                            if (firstConfirmedCenter == null) {
                              firstConfirmedCenter = center;
                              continue;
                            }
                            finder.c = true;
                            rowSkip = (int) (Math.abs(firstConfirmedCenter.a - center.a)
                                - Math.abs(firstConfirmedCenter.b_3 - center.b_3)) / 2;
                            break findRowSkip;
                          }
                        }
                      }
                      rowSkip = 0;
                    }
                    if (rowSkip > stateCount[2]) {
                      i += rowSkip - stateCount[2] - 2;
                      j = maxJ - 1;
                    }
                  }
                  finder.a(stateCount);
                  iSkip = 2;
                  currentState = 0;
                } else {
                  finder.b(stateCount);
                  currentState = 3;
                }
              } else {
                currentState++;
                stateCount[currentState]++;
              }
            } else {
              stateCount[currentState]++;
            }
          }
          if (FinderPatternFinder.c(stateCount) && finder.handlePossibleCenter(stateCount, i, maxJ)) {
            iSkip = stateCount[0];
            if (finder.c) {
              done = finder.b();
            }
          }
        }

        int startSize = finder.b.size();
        if (startSize < 3) {
          throw NotFoundException.d;
        }
        float totalModuleSize = 0.0f;
        // Drop patterns whose module size is far from the average.
        if (startSize > 3) {
          float total = 0.0f;
          float square = 0.0f;
          for (FinderPattern center : finder.b) {
            float size = center.c;
            total += size;
            square += size * size;
          }
          float count = startSize;
          float average = total / count;
          float stdDev = (float) Math.sqrt(square / count - average * average);
          Collections.sort(finder.b, new FinderPatternFinder.FurthestFromAverageComparator(average, null));
          float limit = Math.max(0.2f * average, stdDev);
          for (int i = 0; i < finder.b.size() && finder.b.size() > 3; i++) {
            if (Math.abs(finder.b.get(i).c - average) > limit) {
              finder.b.remove(i);
              i--;
            }
          }
        }
        // Keep the three patterns closest to the average module size.
        if (finder.b.size() > 3) {
          for (FinderPattern center : finder.b) {
            totalModuleSize += center.c;
          }
          float average = totalModuleSize / finder.b.size();
          Collections.sort(finder.b, new FinderPatternFinder.CenterComparator(average, null));
          List<FinderPattern> centers = finder.b;
          centers.subList(3, centers.size()).clear();
        }

        FinderPattern[] patterns = {finder.b.get(0), finder.b.get(1), finder.b.get(2)};
        ResultPoint.orderBestPatterns(patterns);
        ResultPoint bottomLeft = patterns[0];
        ResultPoint topLeft = patterns[1];
        ResultPoint topRight = patterns[2];
        float moduleSizeToTopRight = detector.calculateModuleSizeOneWay(topLeft, topRight);
        float moduleSize = (detector.calculateModuleSizeOneWay(topLeft, bottomLeft) + moduleSizeToTopRight) / 2.0f;
        if (moduleSize < 1.0f) {
          throw NotFoundException.d;
        }
        int tltrCentersDimension = MathUtils.round(
            MathUtils.distance(topLeft.a, topLeft.b_3, topRight.a, topRight.b_3) / moduleSize);
        int dimension = (MathUtils.round(
            MathUtils.distance(topLeft.a, topLeft.b_3, bottomLeft.a, bottomLeft.b_3) / moduleSize)
            + tltrCentersDimension) / 2 + 7;
        // A valid dimension is 1 modulo 4.
        int remainder = dimension & 3;
        if (remainder != 0) {
          if (remainder != 2) {
            if (remainder == 3) {
              throw NotFoundException.d;
            }
          } else {
            dimension--;
          }
        } else {
          dimension++;
        }

        Version provisionalVersion = Version.b(dimension);
        int modulesBetweenFPCenters = provisionalVersion.a() - 7;
        ResultPoint alignmentPattern;
        findAlignment: {
          if (provisionalVersion.b.length > 0) {
            float topRightX = topRight.a;
            float topLeftX = topLeft.a;
            float bottomRightX = topRightX - topLeftX + bottomLeft.a;
            float topRightY = topRight.b_3;
            float topLeftY = topLeft.b_3;
            float bottomRightY = topRightY - topLeftY + bottomLeft.b_3;
            float correctionToTopLeft = 1.0f - 3.0f / modulesBetweenFPCenters;
            int estAlignmentX = (int) CommonHelper.interpolate(bottomRightX, topLeftX, correctionToTopLeft, topLeftX);
            int estAlignmentY = (int) CommonHelper.interpolate(bottomRightY, topLeftY, correctionToTopLeft, topLeftY);
            int i = 4;
            while (i <= 16) {
              float allowance = i;
              try {
                alignmentPattern = detector.findAlignmentInRegion(moduleSize, estAlignmentX, estAlignmentY, allowance);
                break findAlignment;
              } catch (NotFoundException e) {
                i <<= 1;
              }
            }
          }
          alignmentPattern = null;
        }

        float dimMinusThree = dimension - 3.5f;
        float bottomRightX;
        float bottomRightY;
        float sourceBottomRight;
        if (alignmentPattern != null) {
          bottomRightX = alignmentPattern.a;
          bottomRightY = alignmentPattern.b_3;
          sourceBottomRight = dimMinusThree - 3.0f;
        } else {
          bottomRightX = topRight.a - topLeft.a + bottomLeft.a;
          bottomRightY = topRight.b_3 - topLeft.b_3 + bottomLeft.b_3;
          sourceBottomRight = dimMinusThree;
        }
        PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(3.5f, 3.5f,
            dimMinusThree, 3.5f, sourceBottomRight, sourceBottomRight, 3.5f, dimMinusThree,
            topLeft.a, topLeft.b_3, topRight.a, topRight.b_3, bottomRightX, bottomRightY,
            bottomLeft.a, bottomLeft.b_3);
        BitMatrix detectorImage = detector.a;
        BitMatrix bits = GridSampler.a.sampleGrid(detectorImage, dimension, dimension, transform);
        points = alignmentPattern == null
            ? new ResultPoint[]{bottomLeft, topLeft, topRight}
            : new ResultPoint[]{bottomLeft, topLeft, topRight, alignmentPattern};
        decoderResult = decoder.decode(bits, hints);
      }

      // If the code was mirrored: swap the bottom-left and the top-right points.
      Object other = decoderResult.f;
      if (other instanceof QRCodeDecoderMetaData && ((QRCodeDecoderMetaData) other).a
          && points != null && points.length >= 3) {
        ResultPoint bottomLeft = points[0];
        points[0] = points[2];
        points[2] = bottomLeft;
        // No need to 'fix' top-left and alignment pattern.
      }

      Result result = new Result(decoderResult.c, decoderResult.a, points, BarcodeFormat.QR_CODE);
      List<byte[]> byteSegments = decoderResult.d;
      if (byteSegments != null) {
        result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
      }
      String ecLevel = decoderResult.e;
      if (ecLevel != null) {
        result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }
      if (decoderResult.g >= 0 && decoderResult.h >= 0) {
        result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decoderResult.h);
        result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.g);
      }

      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void reset() {
    // do nothing
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

/*
 * Finds a roughly rectangular code in a binary image and resamples it into a grid of modules.
 * detect runs a fixed pipeline: WhiteRectangleDetector supplies four extreme points, orderPoints
 * and orientPoints rotate them into a consistent corner order, and estimateFourthCorner replaces
 * the last corner with a computed one. computeAlignmentCorners then moves all four corners inward,
 * and two edge counts set the grid size passed to GridSampler. Every step measures the same image
 * through countTransitions, which walks a pixel line and counts colour changes. The steps must run
 * in this order, because each one reads the corners in the layout the previous step leaves.
 */
package app.dratatra;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.WhiteRectangleDetector;

/**
 * 主要类，它负责从给定的位图中找到码的四个角并采样为位矩阵，如果没有找到则抛出异常。
 *
 * 检测器只返回采样后的位矩阵及角点，不执行解码或纠错。
 */
public final class QrDetector {
  /**
   * Built once in the constructor over the same image; detect asks it for the starting four points
   * on each call.
   */
  private final WhiteRectangleDetector rectangleDetector;
  private final BitMatrix image;

  /**
   * A NotFoundException from constructing the WhiteRectangleDetector escapes from this
   * constructor, so no detector object is produced when that step fails.
   */
  public QrDetector(BitMatrix image) throws NotFoundException {
    this.image = image;
    rectangleDetector = new WhiteRectangleDetector(image);
  }

  //计算第四个角
  private ResultPoint estimateFourthCorner(ResultPoint[] points) {
    // Returns null when neither candidate lies inside the image, and detect turns that into
    // NotFoundException. The result replaces points[3].
    ResultPoint topLeft = points[0];
    ResultPoint topRight = points[1];
    ResultPoint bottomRight = points[2];
    ResultPoint bottomLeft = points[3];

    // modA and modB are helper points near the top and right edges. modA moves from topLeft toward
    // topRight by 1/(4(n+1)+1) of that edge, where n is the transition count along the
    // topRight–bottomLeft diagonal; with n = 9 that is 1/41. modB is derived the same way from the
    // left-edge count.
    int lineModA = countTransitions(topLeft, bottomLeft);
    ResultPoint modA = extendPoint(topLeft, topRight, (countTransitions(topRight, bottomLeft) + 1) << 2);
    ResultPoint modB = extendPoint(bottomRight, topRight, (lineModA + 1) << 2);
    int lineDimensionA = countTransitions(modA, bottomLeft);
    int lineDimensionB = countTransitions(modB, bottomLeft);

    ResultPoint corner = null;
    float corner1 = (lineDimensionA + 1);
    float corner2 = (lineDimensionB + 1);

    // Both candidates start at bottomLeft and add a fraction of an edge vector. c1 adds the right
    // edge scaled by 1/(lineDimensionA+1), and c2 adds the top edge, reversed, scaled by
    // 1/(lineDimensionB+1); with lineDimensionA = 9, c1 lies one tenth of the right-edge vector
    // away from bottomLeft.
    ResultPoint c1 = new ResultPoint(bottomLeft.getX() + (bottomRight.getX() - topRight.getX()) / corner1,
                         bottomLeft.getY() + (bottomRight.getY() - topRight.getY()) / corner1);
    ResultPoint c2 = new ResultPoint(bottomLeft.getX() + (topLeft.getX() - topRight.getX()) / corner2,
                         bottomLeft.getY() + (topLeft.getY() - topRight.getY()) / corner2);

    if (isInImage(c1)) {
      if (isInImage(c2)) {
        // When both candidates are inside the image, the one whose lines to modA and modB cross
        // more colour changes wins; a tie picks c2.
        int l1 = countTransitions(modA, c1) + countTransitions(modB, c1);
        int l2 = countTransitions(modA, c2) + countTransitions(modB, c2);

        if (l1 > l2) {
    	    corner = c1;
        }else {
            corner = c2;
        }
      }else {
    	  corner = c1;
      }
    }else if (isInImage(c2)) {
        corner = c2;
    }

    return corner;
  }

  /**
   * 以过渡次数最少的边为准，重新排列四个角点。
   */
  private ResultPoint[] orderPoints(ResultPoint[] points) {
    // points[3] is read before points[2], so A, B, C and D are consecutive corners, and the four
    // counts below measure the sides AB, BC, CD and DA.
    ResultPoint pointA = points[0];
    ResultPoint pointB = points[1];
    ResultPoint pointC = points[3];
    ResultPoint pointD = points[2];
    //获取过渡次数
    int countA = countTransitions(pointA, pointB);
    int countB = countTransitions(pointB, pointC);
    int countC = countTransitions(pointC, pointD);
    int countD = countTransitions(pointD, pointA);

    // Each branch rotates the corners so the side with the fewest transitions lies between
    // ordered[1] and ordered[2]. The comparisons are strict, so a tie keeps the earlier side.
    // Example: counts 12, 5, 5, 9 select BC, giving A, B, C, D.
    ResultPoint[] ordered = {pointD, pointA, pointB, pointC};
    int cmin = countA;

    if (cmin > countB) {
      ordered[0] = pointA;
      ordered[1] = pointB;
      ordered[2] = pointC;
      ordered[3] = pointD;
      cmin = countB;
    }
    if (cmin > countC) {
      ordered[0] = pointB;
      ordered[1] = pointC;
      ordered[2] = pointD;
      ordered[3] = pointA;
      cmin = countC;
    }
    if (cmin > countD) {
      ordered[0] = pointC;
      ordered[1] = pointD;
      ordered[2] = pointA;
      ordered[3] = pointB;
    }

    return ordered;
  }

  //根据移动后的点与角点之间的过渡次数确定点的方向
  private ResultPoint[] orientPoints(ResultPoint[] points) {
    ResultPoint topLeft = points[0];
    ResultPoint topRight = points[1];
    ResultPoint bottomRight = points[2];
    ResultPoint bottomLeft = points[3];

    // helper1 and helper2 sit just inside the right edge near its two ends. Each is moved
    // 1/(4(n+1)+1) of the edge from its corner, where n is the left-edge transition count.
    int line = (countTransitions(topLeft, bottomLeft) + 1) << 2;

    ResultPoint helper1 = extendPoint(topRight, bottomRight, line);
    ResultPoint helper2 = extendPoint(bottomRight, topRight, line);

    // If the line from helper1 to topLeft crosses fewer colour changes than the line from helper2
    // to bottomLeft, the order is kept; otherwise every corner shifts one place toward the front.
    // The passed array is rewritten in place and returned.
    if (countTransitions(helper1, topLeft) < countTransitions(helper2, bottomLeft)) {
      points[0] = topLeft;
      points[1] = topRight;
      points[2] = bottomRight;
      points[3] = bottomLeft;
    }else {
    	points[0] = topRight;
    	points[1] = bottomRight;
        points[2] = bottomLeft;
        points[3] = topLeft;
    }
    return points;
  }
  //判断点是否在图像内
  private boolean isInImage(ResultPoint point) {
    // Used only by estimateFourthCorner, to drop candidate corners that fall outside the bitmap.
    return point.getX() >= 0.0f && point.getX() < image.getWidth() && point.getY() > 0.0f && point.getY() < image.getHeight();
  }

  
  private static ResultPoint offsetPoint(ResultPoint p, float incx, float incy) {
	float x = p.getX();
	float y = p.getY();
    // Each coordinate moves one pixel away from the centre (incx, incy), and a coordinate equal to
    // the centre moves up by one. Example: (10, 50) with centre (30, 30) becomes (9, 51).
    return new ResultPoint(x<incx?x-1.0f:x+1.0f,y<incy?y-1.0f:y+1.0f);
  }

  private static BitMatrix sampleGrid(BitMatrix image,
      ResultPoint topLeft,
      ResultPoint topRight,
      ResultPoint bottomRight,
      ResultPoint bottomLeft,
      int dimX, int dimY) throws NotFoundException {
    GridSampler sampler = GridSampler.getInstance();
    float p1ToX = dimX-.5f,p1ToY = dimY-.5f;
    // Module centres are paired with image points in the order topLeft, bottomLeft, bottomRight,
    // topRight. Grid x therefore follows the topLeft–bottomLeft edge (dimX modules) and grid y the
    // topLeft–topRight edge (dimY modules), matching the edges detect counts for each size.
    // GridSampler raises NotFoundException when the mapping lands outside the image.
    return sampler.sampleGrid(image,
        // Center of Top Left Module
        dimX,dimY,0.5f,0.5f,
        // Center of Top Right Module
        p1ToX, 0.5f,
        // Center of Bottom Right Module
        p1ToX, p1ToY,
        // Center of Bottom Left Module
        0.5f, p1ToY,
        //感知点
        topLeft.getX(),topLeft.getY(),
        bottomLeft.getX(), bottomLeft.getY(),
        bottomRight.getX(), bottomRight.getY(),
        topRight.getX(),topRight.getY());
  }

  /**
   * 将点 a 沿 a 到 b 的方向移动两点距离的 1/(shift+1)
   */
  private static ResultPoint extendPoint(ResultPoint a, ResultPoint b, int shift) {
    float x = b.getX() - a.getX();
    float y = b.getY() - a.getY();
    // Example: a = (0, 0), b = (82, 0) and shift = 40 give (2, 0). Every caller passes a multiple
    // of 4 that is at least 4, so the divisor is never zero.
    float am = x/(shift+1);
    float bm = y/(shift+1);
    float cm = (a.getX() + am);
    float dm = (a.getY() + bm);
    return new ResultPoint(cm, dm);
  }

  /**
   * 将四个角点先从中心向外偏移一个像素，再沿两条边向内移动到模块中心。
   */
  private ResultPoint[] computeAlignmentCorners(ResultPoint[] points) {
    ResultPoint topLeft = points[0];
    ResultPoint topRight = points[1];
    ResultPoint bottomRight = points[2];
    ResultPoint bottomLeft = points[3];

    // modA and modB are helper points near the top and right edges. Counting from them to
    // bottomLeft gives the module counts that become a and b.
    int lineAlignA = countTransitions(topLeft, bottomLeft)+1;
    ResultPoint modA = extendPoint(topLeft, topRight, (countTransitions(bottomRight, bottomLeft) + 1) << 2);
    ResultPoint modB = extendPoint(bottomRight, topRight, lineAlignA<<2);
    int lineDimensionA = countTransitions(modA, bottomLeft)+1;
    int lineDimensionB = countTransitions(modB, bottomLeft)+1;

    // x, y is the centre of the marker
    final float x = (topLeft.getX() + topRight.getX() + bottomRight.getX() + bottomLeft.getX()) / 4.0f;
    final float y = (topLeft.getY() + topRight.getY() + bottomRight.getY() + bottomLeft.getY()) / 4.0f;
    // Pushing every corner one pixel outward from the centre widens the quadrilateral before the
    // inward moves below.
    topLeft = offsetPoint(topLeft, x, y);
    topRight = offsetPoint(topRight, x, y);
    bottomRight = offsetPoint(bottomRight, x, y);
    bottomLeft = offsetPoint(bottomLeft, x, y);

    //模块数取偶数
    int a =  (lineDimensionA & 0x01) == 1 ?(lineDimensionA+1):lineDimensionA;
    int b =  (lineDimensionB & 0x01) == 1 ?(lineDimensionB+1):lineDimensionB;
   
    // Each corner first moves 1/(4b+1) of the way toward its neighbour on the top or bottom edge,
    // then 1/(4a+1) of the way toward its neighbour on the left or right edge. With b = 20, the
    // first step covers 1/81 of that edge. The output keeps the input corner order.
    return new ResultPoint[]{
    		extendPoint(extendPoint(topLeft, topRight, b<<2),bottomLeft,a<<2),
    		extendPoint(extendPoint(topRight, topLeft, b<<2),bottomRight,a<<2),
            extendPoint(extendPoint(bottomRight, bottomLeft, b<<2),topRight,a<<2),
            extendPoint(extendPoint(bottomLeft, bottomRight, b<<2),topLeft,a<<2)
     };
  }

  private int countTransitions(ResultPoint from, ResultPoint to) {
    // Endpoints are truncated to whole pixels before the line walk.
    int fromX = (int) from.getX();
    int fromY = (int) from.getY();
    int toX = (int) to.getX();
    int toY = (int) to.getY();
    // For steep lines the axes are swapped so the loop always steps one pixel along the longer
    // axis, as in Bresenham's algorithm; the get calls swap them back when reading.
    boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);

    int tempX,tempY,x1, y1, x2, y2;
    boolean isBlack,c;
    if (steep) {
      x1 = fromY;
      y1 = fromX;
      x2 = toY;
      y2 = toX;
    }else {
      x1 = fromX;
      y1 = fromY;
      x2 = toX;
      y2 = toY;
    }
    final int dx = Math.abs(x2 - x1);
    final int dy = Math.abs(y2 - y1);
    int error = -dx / 2;
    final int ystep = y1 < y2 ? 1 : -1;
    final int xstep = x1 < x2 ? 1 : -1;
    int transitions = 0;
     tempX = x1;
     tempY = y1;
     // The start pixel sets the reference colour, so the first iteration compares it with itself
     // and counts nothing. Each later colour change adds one: white, black, black, white gives 2.
     // The end pixel at x2 is never read, and identical endpoints return 0.
     isBlack = image.get(steep?tempY:tempX,steep?tempX:tempY);
    for (int x = x1, y = y1; x != x2; x += xstep) {
    	tempX = x;
        tempY = y;
    	c = image.get(steep?tempY:tempX,steep?tempX:tempY);
    	 if (c != isBlack) {
             transitions++;
             isBlack = c;
           }

      error += dy;
      // Once the error term turns positive, the minor coordinate advances; reaching y2 before x2
      // ends the walk early.
      if (error > 0) {
        if (y == y2) {
          break;
        }
        y += ystep;
        error -= dx;
      }
    }
    return transitions;
  }

  /**
   * 检测图像中的码。
   *
   * @return 一个描述码的 {@link BitMatrix} 内容及其坐标的 {@link DetectorResult}
   * @throws NotFoundException 如果未找到码
   */
  public DetectorResult detect() throws NotFoundException {
    // A NotFoundException from the rectangle search propagates unchanged.
    ResultPoint[] points = rectangleDetector.detect();
    // 顶点排序。
    points = orderPoints(points);
    //对点进行定向以为您提供一致的顺序。
    points = orientPoints(points);
    //查找第四个角。
    ResultPoint bottomLeft = estimateFourthCorner(points);
    if (bottomLeft==null) {
      throw NotFoundException.getNotFoundInstance();
    }
    points[3] = bottomLeft;
    points = computeAlignmentCorners(points);
    // 计算码的模块尺寸。
    ResultPoint topLeft = points[0];
    ResultPoint topRight = points[1];
    ResultPoint bottomRight = points[2];
    bottomLeft = points[3];
    
    // dimension comes from the left edge and alignmentDimension from the bottom edge of the
    // adjusted corners; each is then rounded up to an even number.
    int dimension = countTransitions(topLeft, bottomLeft) + 1;
    int alignmentDimension = countTransitions(bottomRight, bottomLeft) + 1;
    if ((dimension & 0x01) == 1) {
      dimension += 1;
    }
    if ((alignmentDimension & 0x01) == 1) {
      alignmentDimension += 1;
    }
    //近似正方形的按正方形矩阵处理
    if (dimension * 4 < alignmentDimension * 7&&alignmentDimension * 4 < dimension * 7) {
      dimension = alignmentDimension = Math.max(dimension, alignmentDimension);
    }
    //采样
    BitMatrix similarAlignment = sampleGrid(image, topLeft, topRight, bottomRight, bottomLeft, dimension,alignmentDimension);
    // The returned points are the adjusted corners used for sampling, not the points the rectangle
    // detector found.
    return new DetectorResult(similarAlignment, new ResultPoint[]{topLeft, topRight, bottomRight, bottomLeft});
  }

}

/*
 * Computes a point on a circle from its centre, radius and an angle in degrees. The result is kept
 * in posX and posY, so CalcArcEndPointXY must run before the getters are read.
 */
package com.dorsaza.greenzhangjiakou.utils;

public class XChartCalc {
	/**
	 * Both coordinates read 0 until the first calculation.
	 */
	private float posX = 0;
	private float posY = 0;
	/**
	 * 根据圆心 半径  角度，计算坐标.
	 * @param cirX  圆心x
	 * @param cirY  圆心y
	 * @param r     半径
	 * @param cirAngle  角度
	 */
	public void CalcArcEndPointXY(float cirX ,float cirY ,float r,float cirAngle){
		float x = 0;
		float y = 0;
		float arc = (float) (cirAngle * Math.PI / 180.0);
		// Each branch equals cirX + r·cos(angle), cirY + r·sin(angle), so on a screen, where y
		// grows downward, angles run clockwise. For example, centre (100, 100), r 50 and angle 90
		// give (100, 150).
		if(cirAngle < 90){
			x = cirX + (float) Math.cos(arc) * r;
			y = cirY + (float) Math.sin(arc) * r;
		}else if(cirAngle == 90){
			x = cirX ;
			y = cirY + r;
		}else if(cirAngle > 90 && cirAngle < 180){
			arc = (float) ((180 - cirAngle) * Math.PI / 180.0);
			x = cirX - (float) Math.cos(arc) * r;
			y = cirY + (float) Math.sin(arc) * r;
		}else if(cirAngle == 180){
			x = cirX - r;
			y = cirY ;
		}else if(cirAngle > 180 && cirAngle < 270){
			arc = (float) ((cirAngle - 180) * Math.PI / 180.0);
			x = cirX - (float) Math.cos(arc) * r;
			y = cirY - (float) Math.sin(arc) * r;
		}else if(cirAngle == 270){
			x = cirX ;
			y = cirY - r;
		}else {
			arc = (float) ((360 - cirAngle) * Math.PI / 180.0);
			x = cirX + (float) Math.cos(arc) * r;
			y = cirY - (float) Math.sin(arc) * r;
		}
		posX = x;
		posY = y;
	}
	
	public float getPosX() {
		return posX;
	}
	public float getPosY() {
		return posY;
	}
}

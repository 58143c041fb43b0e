package com.dorsaza.greenzhangjiakou.utils;

/**
 * Each call overwrites posX and posY; read them with the getters afterwards.
 */
public class XChartCalc {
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
		// The angle is in degrees from the +x axis toward +y; with center (100, 100) and r 50, 0°
		// gives (150, 100) and 90° gives (100, 150).
		float a = 0;
		float b = 0;
		float arc = (float) (cirAngle * Math.PI / 180.0);
		if(cirAngle < 90){
			a = cirX + (float) Math.cos(arc) * r;
			b = cirY + (float) Math.sin(arc) * r;
		}else if(cirAngle == 90){
			a = cirX ;
			b = cirY + r;
		}else if(cirAngle > 90 && cirAngle < 180){
			arc = (float) ((180 - cirAngle) * Math.PI / 180.0);
			a = cirX - (float) Math.cos(arc) * r;
			b = cirY + (float) Math.sin(arc) * r;
		}else if(cirAngle == 180){
			a = cirX - r;
			b = cirY ;
		}else if(cirAngle > 180 && cirAngle < 270){
			arc = (float) ((cirAngle - 180) * Math.PI / 180.0);
			a = cirX - (float) Math.cos(arc) * r;
			b = cirY - (float) Math.sin(arc) * r;
		}else if(cirAngle == 270){
			a = cirX ;
			b = cirY - r;
		}else {
			arc = (float) ((360 - cirAngle) * Math.PI / 180.0);
			a = cirX + (float) Math.cos(arc) * r;
			b = cirY - (float) Math.sin(arc) * r;
		}
		posX = a;
		posY = b;
	}
	
	public float getPosX() {
		return posX;
	}
	public float getPosY() {
		return posY;
	}
}

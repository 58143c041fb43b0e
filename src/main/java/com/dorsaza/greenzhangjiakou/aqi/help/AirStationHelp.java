package com.dorsaza.greenzhangjiakou.aqi.help;

public class AirStationHelp {

	/**
	 * Maps a level string to health advice. Levels 1 to 6 run from 优 to 严重污染; -1 and 0 give 无, and
	 * any other number gives an empty string.
	 */
	public static String GetDuiHealthyyxByKqquailtyLevel(String kqzljb)
	{
		// Non-numeric or null input makes parseInt throw NumberFormatException.
		int k= Integer.parseInt(kqzljb);
		String  healthyzs = "";//对健康有何影响
		switch (k)
		{
			case -1:
				healthyzs="无";
				break;
			case 0:
				healthyzs="无";
				break;
			case 1:	//优
				healthyzs="各类人群可正常活动";
				break;
			
			case 2: //良
				healthyzs="极少数异常敏感人群应减少户外活动";
				break;
		
			case 3:  //轻度污染
				healthyzs="儿童、老年人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼";
				break;
			
			case 4:  //中度污染
				healthyzs="儿童、老年人及心脏病、呼吸系统疾病患者应避免长时间、高强度的户外锻炼，一般人群适量减少户外运动";
				break;
			
			
			case 5:  //重度污染
				healthyzs="儿童、老年人及心脏病、呼吸系统疾病患者应停留在室内，停止户外活动，一般人群应避免户外活动";
				break;
			
			case 6:  //严重污染
				healthyzs="儿童、老年人及心脏病、呼吸系统疾病患者应停留在室内，避免体力消耗，一般人群应避免户外活动";
				break;
		}
		
		
		return healthyzs;
	}
	
	
	/**
	 * Uses the same level scale as above, but returns the general effect text.
	 */
	public static String GetAffectLevel(String kqzljb)
	{
		 int k= Integer.parseInt(kqzljb);
		String healthyzs = "";//友好提示
		switch (k)
		{
			case -1:  //无
				healthyzs="无";
				break;
			case 0:
				healthyzs="无";
				break;
			case 1:	//优
				healthyzs="空气质量令人满意，基本无空气污染";
				break;
			
			case 2: //良
				healthyzs="空气质量可接受，但某些污染物可能对极少数异常敏感人群健康有较弱影响";
				break;
		
			case 3:  //轻度污染
				healthyzs="易感人群症状有轻度加剧，健康人群出现刺激症状";
				break;
			
			case 4:  //中度污染
				healthyzs="进一步加剧易感人群症状，可能对健康人群心脏，呼吸系统有影响";
				break;
			
			
			case 5:  //重度污染
				healthyzs="心脏病和肺病患者症状显著加剧，运动耐受力降低，健康人群普遍出现症状";
				break;
			
			case 6:  //严重污染
				healthyzs="健康人群耐受力降低，有明显强烈症状，提前出现某些疾病";
				break;
		}
		return healthyzs;
	}

	
	// 按各项数值的占比把360度分给饼图的各个扇区，全为0时返回null
	public static int[] getPieData(int[] data){
		int count = 0;
		int noZerocount = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i] != 0) {
				noZerocount++;
			}
			count+=data[i];
		}
		if (count == 0&&noZerocount==0) {
			return null;
		}
		// Each unit of value gets 360/count degrees. For example, {3,4} gives count 7 and 51 each,
		// so 153 and 204. A total above 360 gives 0 per unit, so each sector then gets its share
		// of 360, rounded down.
		int temp = 360/count;
		int left = 360;
		int []dataF = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			dataF[i] = temp == 0 ? data[i]*360/count : data[i]*temp;
			left -= dataF[i];
		}
		// Leftover degrees (360-153-204 = 3) are split evenly over the non-zero sectors: 3/2 = 1
		// each, giving 154 and 205.
		temp = left;
		int tempF = temp/noZerocount;
		int sum=0;
		for (int i = 0; i < dataF.length; i++) {
			if (data[i]!=0) {
				dataF[i]+=tempF;
				sum+=dataF[i];
			}
		}
		int tempS;
		if (sum<360) {
			// What still does not divide (3%2 = 1) goes one degree each to the first non-zero
			// sectors: 155 and 205, total 360.
			tempS = temp%noZerocount;
			for (int i = 0; i < dataF.length; i++) {
				if (data[i]!=0) {
					dataF[i]+=1;
					tempS--;
					if (tempS == 0) {
						break;
					}
				}
			}
		}
		
		return dataF;
	}

}

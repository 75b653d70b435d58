/*
 * Converts between metric and US units for distance, volume, fuel efficiency and fuel price.
 */
package com.dalbetia.fueltrack.utils;

public class UnitConversionUtils {

    public static int MilesToKilometers(float miles) {
	// The int cast truncates: 10 miles is 16.0934, returned as 16.
	return (int) (miles * 1.60934f);
    }

    public static int KilometersToMiles(int kilometers) {
	return (int) (kilometers * 0.621371f);
    }
    
    public static float LitresToGallons(float litres) {
	return litres * 0.264172f;
    }

    public static float GallonsToLitres(float gallons) {
	return gallons * 3.78541f;
    }

    public static float MpgToLitresPerHundredKilometers(float mpg) {
	// Each unit is 235.214 divided by the other, so one constant works both ways; a zero input
	// yields Infinity.
	return 235.214f / mpg;
    }

    public static float LitresPerHundredKilometersToMpg(float litres) {
	return 235.214f / litres;
    }

    public static float PricePerGallonToPricePerLitre(float pricePerGallon) {
	return pricePerGallon / 3.78541f;
    }
    
    public static float PricePerLitreToPricePerGallon(float pricePerLitre) {
	return pricePerLitre * 3.78541f;
    }
    
}

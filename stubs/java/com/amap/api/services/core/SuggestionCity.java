// Stand-in for AMap search's SuggestionCity: a city that has places for a keyword that found none in
// the city asked for (the app only counts them).
package com.amap.api.services.core;

public class SuggestionCity {
}

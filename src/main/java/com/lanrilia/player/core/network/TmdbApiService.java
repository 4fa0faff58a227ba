package com.lanrilia.player.core.network;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TmdbApiService {
  public static final String TMDB_API_KEY = "YOUR_TMDB_API_KEY";

  public static final String TMDB_IMAGE_BASE = "https://image.tmdb.org/t/p/w185";

  /**
   * A suspend call expressed through a Continuation. The key travels as the api_key query
   * parameter beside the search text.
   */
  @GET("search/person")
  public Object searchPerson(@Query("api_key")
      String apiKey, @Query("query")
      String query,
      Continuation<? super TmdbSearchResult> $completion);

  /**
   * Keep these values identical to the interface constants, since both copies are readable.
   */
  public static final class Companion {
    public static final java.lang.String TMDB_API_KEY = "YOUR_TMDB_API_KEY";

    public static final java.lang.String TMDB_IMAGE_BASE = "https://image.tmdb.org/t/p/w185";

    static final Companion $$INSTANCE = new Companion();

    private Companion() {}
  }
}

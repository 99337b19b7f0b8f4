/*
 * Builds, for one user, a table keyed by restaurant id in which each key's list of similar
 * restaurants becomes triples of restaurant id, the user's rating of it, and the cosine similarity
 * between the key's and that restaurant's rating vectors. Rating vectors are lists of (user id,
 * rating) pairs read from one shared map, and an id missing from that map counts as an empty
 * vector. cos_similarity reads single ratings through retrieveRating.
 */
import scala.math.sqrt

object ComputeAll {
  def computeCoefficientsAndScores(
                                    userID: String,
                                    nr2SimilarRest: Map[String, List[String]],
                                    res_id2RatingVectorComplete: Map[String, List[(String, Int)]]
                                  ): Map[String, List[(String, Double, Double)]] = {

    def doComputeCoefficientsAndScores(
                                        uID: String,
                                        target_rid: String,
                                        neighbor_rids: List[String],
                                        rid2RatingVector: Map[String, List[(String, Int)]]
                                      ): List[(String, Double, Double)] = {

      // ratings given by the user to each neighbouring restaurant
      val llUiD_Rating: List[List[(String, Int)]] = neighbor_rids.map(rid => rid2RatingVector.getOrElse(rid, List()))
      // The first entry matching the user gives the score, and None marks a neighbour the user did
      // not rate.
      val scores: List[Option[Double]] = llUiD_Rating.map(l => l.find(_._1 == uID).map(_._2.toDouble))

      val target_features: List[(String, Int)] = rid2RatingVector.getOrElse(target_rid, List())
      // Built in neighbor_rids order so the later zip lines each coefficient up with its score.
      val coeffs: List[Double] = neighbor_rids.map(rid => {
        val rid_features: List[(String, Int)] = rid2RatingVector.getOrElse(rid, List())
        cos_similarity(target_features, rid_features)
      })

      // neighbours the user did not rate are left out,
      // so the result can have fewer entries than neighbor_rids.
      val output = neighbor_rids.lazyZip(scores).lazyZip(coeffs).toList.collect({ case (rid, Some(s), c) => (rid, s, c) })
      output
    }

    nr2SimilarRest.map({ case (nearby_rid, similar_rid_list) =>
      (nearby_rid, doComputeCoefficientsAndScores(userID, nearby_rid, similar_rid_list, res_id2RatingVectorComplete))
    })
  }

  def retrieveRating(id: String, f: List[(String, Int)]): Double = f.find(_._1 == id) match {
    case Some((attr, rating)) => rating.toDouble
    case None => 0.0
  }

  def cos_similarity(f1: List[(String, Int)], f2: List[(String, Int)]): Double = {

    // Only ids in f1 are summed, and an id absent from f2 contributes 0 through retrieveRating.
    val luids: List[String] = f1.map(_._1)

    // The 0.00001 terms avoid division by zero. Two empty vectors give 0.00001 / 0.00001 + 0.00001
    // = 1.00001.
    // An empty vector beside a non-empty one gives 0.00001.
    val numerator: Double = luids.map(id => retrieveRating(id, f1) * retrieveRating(id, f2)).sum + 0.00001

    // For example, f1 = [(a,3),(b,4)] and f2 = [(a,3)] give a numerator of 9.00001 and a
    // denominator of 15.00001, so the result is about 0.60001.
    val denominator: Double = sqrt(f1.map(p => p._2 * p._2).sum.toDouble * f2.map(p => p._2 * p._2).sum) + 0.00001

    if (f1.isEmpty != f2.isEmpty) 0.00001 else
      numerator / denominator + 0.00001
  }
}

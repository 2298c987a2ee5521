/*
 * Holds one transaction record read by Gson. The JSON key InvoiceNumber is mapped to the id
 * property.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

data class UserTransactionItem(
    @SerializedName("Description") val description: String,
    @SerializedName("InvoiceNumber") val id: Int,
    @SerializedName("TransactionDate") val transactionDate: String,
    @SerializedName("Amount") val amount: Float,
)
